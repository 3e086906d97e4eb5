/*
 * Null helpers: requireNonNull throws with the given message, and equal(null, null) is true
 * without calling equals.
 */
package com.raltara.cvcxa.reactive;

public class ObjectChecks {

    public static <T> T requireNonNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
