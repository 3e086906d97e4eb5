/*
 * Dialog button listener that turns any click, whichever button it came from, into the callback's
 * onCancel; with a null callback a click does nothing.
 */
package com.raltara.cvcxa.reactive;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {

    public final PermissionUtils.Callback callback;

    public CancelClickListener(PermissionUtils.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
