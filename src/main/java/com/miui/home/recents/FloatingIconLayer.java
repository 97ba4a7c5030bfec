package com.miui.home.recents;

import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceControl;
import android.view.View;

import com.android.systemui.shared.recents.system.SurfaceControlCompat;
import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A copy of an app's icon drawn on a layer of its own, a child of the home screen's window layer,
 * so that it shows over the launcher while the app's window flies into (or out of) the icon and
 * the icon itself is hidden. Layers are built and drawn on FLOATING_ICON_EXECUTOR, off the main
 * thread; release takes the layer away again.
 */
public class FloatingIconLayer {
    private static final String TAG = "FloatingIconLayer";
    /** One background thread for building, drawing and releasing the layers, in order. */
    public static final Executor FLOATING_ICON_EXECUTOR = Executors.newSingleThreadExecutor(r -> new Thread(r, "FloatingIconLayer"));

    private final SurfaceControl mSurfaceControl;
    private final Drawable mIcon;
    private final Rect mIconBounds;
    private final String mPackageName;
    private final boolean mIsOpening;
    private boolean mReleased;

    private FloatingIconLayer(SurfaceControl surfaceControl, Drawable icon, Rect iconBounds, String packageName, boolean isOpening) {
        mSurfaceControl = surfaceControl;
        mIcon = icon;
        mIconBounds = iconBounds;
        mPackageName = packageName;
        mIsOpening = isOpening;
    }

    /**
     * A layer for the target's icon under the home screen's layer, placed where the icon is laid
     * out; null when there is no home layer, no target, no icon to copy or an empty icon rect.
     * isOpening: the layer stands for an opening window's icon (else a closing one's).
     */
    public static FloatingIconLayer getValidFloatingIconLayer(SurfaceControlCompat homeSurface,
            LaunchAppAndBackHomeAnimTarget target, boolean isOpening) {
        if (homeSurface == null || homeSurface.mSurfaceControl == null || target == null) {
            return null;
        }
        Drawable icon = target.getContentDrawable();
        Rect bounds = target.getIconImageViewOriginalLocation();
        if (icon == null || bounds == null || bounds.isEmpty()) {
            return null;
        }
        try {
            SurfaceControl surfaceControl = new SurfaceControl.Builder()
                    .setName(TAG)
                    .setParent(homeSurface.mSurfaceControl)
                    .setBufferSize(bounds.width(), bounds.height())
                    .setFormat(PixelFormat.TRANSLUCENT)
                    .build();
            return new FloatingIconLayer(surfaceControl, icon.getConstantState() != null
                    ? icon.getConstantState().newDrawable().mutate() : icon, new Rect(bounds),
                    packageNameOf(target.getIconImageView()), isOpening);
        } catch (RuntimeException e) {
            Log.e(TAG, "getValidFloatingIconLayer failed", e);
            return null;
        }
    }

    /** The app the icon starts: the package of the item the icon's view (or a parent) is bound to. */
    private static String packageNameOf(View view) {
        View v = view;
        while (v != null) {
            if (v.getTag() instanceof ItemInfo) {
                return ((ItemInfo) v.getTag()).getPackageName();
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return null;
    }

    public String getPackageName() {
        return mPackageName;
    }

    /** Draws the icon into the layer and shows it over the launcher, where the icon lies. */
    public synchronized void drawIcon() {
        if (mReleased) {
            return;
        }
        Surface surface = new Surface(mSurfaceControl);
        try {
            Canvas canvas = surface.lockCanvas(null);
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            mIcon.setBounds(0, 0, mIconBounds.width(), mIconBounds.height());
            mIcon.draw(canvas);
            surface.unlockCanvasAndPost(canvas);
            try (SurfaceControl.Transaction t = new SurfaceControl.Transaction()) {
                t.setPosition(mSurfaceControl, mIconBounds.left, mIconBounds.top)
                        .setLayer(mSurfaceControl, Integer.MAX_VALUE)
                        .setVisibility(mSurfaceControl, true)
                        .apply();
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "drawIcon failed, opening=" + mIsOpening, e);
        } finally {
            surface.release();
        }
    }

    /** Takes the layer away on FLOATING_ICON_EXECUTOR. */
    public void release() {
        FLOATING_ICON_EXECUTOR.execute(this::releaseSync);
    }

    /** Takes the layer away now, on the calling thread. */
    public synchronized void releaseSync() {
        if (mReleased) {
            return;
        }
        mReleased = true;
        try (SurfaceControl.Transaction t = new SurfaceControl.Transaction()) {
            t.remove(mSurfaceControl).apply();
        } catch (RuntimeException e) {
            Log.e(TAG, "release failed", e);
        }
    }

    /** As releaseSync; targetView, the icon the layer stood for, is drawn afresh in the same turn. */
    public void releaseSync(View targetView) {
        releaseSync();
        if (targetView != null) {
            targetView.invalidate();
        }
    }
}
