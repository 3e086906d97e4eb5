package com.raltara.cvcxa.reactive;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Custom fonts: whether they are switched on, and the typeface of each font type. No font file
 * ships with the app, so the types map to the built-in families.
 */
public class FontManager {
    public static final String KEY_CUSTOM_FONT = "key_custom_font";
    public static final Typeface[] TYPEFACES = {Typeface.DEFAULT, Typeface.DEFAULT_BOLD, Typeface.SERIF, Typeface.MONOSPACE};

    public static boolean isEnabled(Context context) {
        return (boolean) PrefsStore.get(KEY_CUSTOM_FONT, false);
    }

    /**
     * Null for a type it doesn't know.
     */
    public static Typeface getTypeface(int type) {
        return type >= 0 && type < TYPEFACES.length ? TYPEFACES[type] : null;
    }
}
