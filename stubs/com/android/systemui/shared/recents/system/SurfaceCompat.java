package com.android.systemui.shared.recents.system;

import android.view.Surface;

/**
 * Stand-in for system UI's shared SurfaceCompat: holds the Android Surface (the buffer queue) of
 * a layer, which callers lock, draw into and post.
 */
public class SurfaceCompat {
    public final Surface mSurface;

    public SurfaceCompat(Surface surface) {
        mSurface = surface;
    }
}
