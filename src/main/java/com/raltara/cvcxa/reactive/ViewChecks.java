package com.raltara.cvcxa.reactive;

import android.view.View;

public class ViewChecks {

    /**
     * The view and all its parents are visible, and it is attached.
     */
    public static boolean isVisible(View view) {
        return view.isShown();
    }
}
