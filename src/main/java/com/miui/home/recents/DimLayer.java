package com.miui.home.recents;

import android.util.Log;
import android.view.SurfaceControl;

import com.android.systemui.shared.recents.system.SurfaceControlCompat;

/**
 * The dark layer over the home screen's window while an app's window grows over it: its alpha
 * (0 clear .. 1 black) follows the launch. It is a colour layer, a child of the home window's
 * layer, made the first time a home layer is given.
 */
public class DimLayer {
    private static final String TAG = "DimLayer";
    private static final DimLayer sInstance = new DimLayer();

    private float mCurrentAlpha;
    private SurfaceControl mHomeSurface;
    private SurfaceControl mDimSurface;

    public static DimLayer getInstance() {
        return sInstance;
    }

    /** The alpha the last dim call gave (0 before any). */
    public synchronized float getCurrentAlpha() {
        return mCurrentAlpha;
    }

    /**
     * Dims the home window to alpha (taken into 0..1). isFromLauncher: the launch starts on the
     * launcher itself, so the layer goes over all of home's content; otherwise (a launch from
     * recents, which is drawn over home) it goes under it, darkening what lies behind. Without a
     * home layer only the alpha is kept.
     */
    public synchronized void dim(float alpha, SurfaceControlCompat homeSurface, boolean isFromLauncher) {
        mCurrentAlpha = Math.max(0f, Math.min(1f, alpha));
        SurfaceControl dim = dimSurfaceOver(homeSurface);
        if (dim == null) {
            return;
        }
        try (SurfaceControl.Transaction t = new SurfaceControl.Transaction()) {
            t.setLayer(dim, isFromLauncher ? Integer.MAX_VALUE : Integer.MIN_VALUE)
                    .setAlpha(dim, mCurrentAlpha)
                    .setVisibility(dim, mCurrentAlpha > 0f)
                    .apply();
        } catch (RuntimeException e) {
            Log.e(TAG, "dim failed", e);
        }
    }

    private SurfaceControl dimSurfaceOver(SurfaceControlCompat homeSurface) {
        if (homeSurface == null || homeSurface.mSurfaceControl == null) {
            return null;
        }
        if (mDimSurface != null && mHomeSurface == homeSurface.mSurfaceControl) {
            return mDimSurface;
        }
        try {
            if (mDimSurface != null) {
                try (SurfaceControl.Transaction t = new SurfaceControl.Transaction()) {
                    t.reparent(mDimSurface, null).apply();
                }
                mDimSurface.release();
                mDimSurface = null;
            }
            mDimSurface = new SurfaceControl.Builder()
                    .setName(TAG)
                    .setParent(homeSurface.mSurfaceControl)
                    .setColorLayer()
                    .build();
            mHomeSurface = homeSurface.mSurfaceControl;
        } catch (RuntimeException e) {
            Log.e(TAG, "dim layer not made", e);
            mDimSurface = null;
        }
        return mDimSurface;
    }
}
