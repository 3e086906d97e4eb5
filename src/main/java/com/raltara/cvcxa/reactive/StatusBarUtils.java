/*
 * Colours the status bar on API 21 and later, darkening the chosen colour by an alpha instead of
 * making the bar translucent.
 */
package com.raltara.cvcxa.reactive;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, @ColorInt int statusColor, @IntRange(from = 0, to = 255) int statusBarAlpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // setStatusBarColor only takes effect once the window draws the system bar backgrounds
            // and the translucent status flag is cleared.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(blendWithAlpha(statusColor, statusBarAlpha));
        }
    }

    /**
     * Scales each channel by 1 - alpha/255 and rounds, which gives an opaque colour moved toward
     * black; for example, red 200 with alpha 51 gives 200 * 0.8 + 0.5 = 160.5, cut to 160. Alpha 0
     * returns the colour unchanged, including its own alpha.
     */
    public static int blendWithAlpha(@ColorInt int color, int alpha) {
        if (alpha == 0) return color;
        float fAlpha = 1 - alpha / 255f;
        double red = Color.red(color) * fAlpha + .5d;
        double green = Color.green(color) * fAlpha + .5d;
        double blue = Color.blue(color) * fAlpha + .5d;
        return Color.argb(255, (int) red, (int) green, (int) blue);
    }
}
