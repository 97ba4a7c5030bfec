package com.android.systemui.shared.recents.system;

import android.view.SurfaceControl;

/**
 * Stand-in for system UI's shared SurfaceControlCompat: holds an Android SurfaceControl (a layer
 * of the window manager's surface tree) for code that builds and parents layers.
 */
public class SurfaceControlCompat {
    public final SurfaceControl mSurfaceControl;

    public SurfaceControlCompat(SurfaceControl surfaceControl) {
        mSurfaceControl = surfaceControl;
    }
}
