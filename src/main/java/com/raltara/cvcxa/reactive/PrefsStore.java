package com.raltara.cvcxa.reactive;

import android.content.Context;
import android.content.SharedPreferences;

import com.raltara.cvcxa.RaltaRaApplication;

/**
 * Key-value settings in one SharedPreferences file. A value reads back as the type it was put
 * with: Long, Integer, Boolean or String.
 */
public class PrefsStore {

    public static SharedPreferences preferences() {
        return RaltaRaApplication.getInstance().getSharedPreferences("caller_settings", Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored value of the default's type, or the default when the key is absent.
     */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences preferences = preferences();
        if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        }
        return preferences.getString(key, (String) defaultValue);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }
}
