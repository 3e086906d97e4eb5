/*
 * Asks the Context whether this process, by its own pid and uid, holds a permission. Any answer
 * but PERMISSION_GRANTED counts as not held.
 */
package com.raltara.cvcxa.reactive;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

public class PermissionUtils {

    public static boolean hasPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Told when the user turns a permission request down.
     */
    public interface Callback {
        void onCancel();
    }
}
