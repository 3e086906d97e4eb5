/*
 * Writes debug lines to Android's log under one fixed tag.
 */
package com.raltara.cvcxa.reactive;

import android.util.Log;

public class LogUtils {
    public static final String TAG = "raltara";

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
