/*
 * Static entry points that take an ExoPlayer DefaultDrmSessionEventListener; the class keeps no
 * state, so calls need no order.
 */
package com.raltara.cvcxa.reactive;

import com.google.android.exoplayer2.drm.DefaultDrmSessionEventListener;

public final class DrmListenerUtils {

    public static void attachListener(final DefaultDrmSessionEventListener eventListener) {

    }

    public static void detachListener(final DefaultDrmSessionEventListener eventListener) {

    }
}
