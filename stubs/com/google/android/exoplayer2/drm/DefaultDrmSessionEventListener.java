// Stand-in for ExoPlayer's DRM session listener (ExoPlayer isn't served here): the type only.
package com.google.android.exoplayer2.drm;

public interface DefaultDrmSessionEventListener {
}
