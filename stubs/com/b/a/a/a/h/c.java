// Stand-in for the ad SDK (not served here): the view types that the ad view walk tells apart.
package com.b.a.a.a.h;

public final class c {
    /** A view whose children are walked. */
    public static final int a = 0;
    /** A view that is skipped. */
    public static final int c = 2;
}
