package com.miui.home.recents.util;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.SurfaceControl;

import com.android.systemui.shared.recents.system.RemoteAnimationTargetCompat;

/**
 * Moves app windows (the leashes of a remote animation's targets) so that the window of the
 * source stack, the app the animation is about, takes a given rect on the screen: the window is
 * scaled to the rect's width, cropped to its height, rounded at the corners and faded. The home
 * stack's bounds say where the home screen lies; the target rect is where the window ends.
 */
public class ClipAnimationHelper {
    private static final String TAG = "ClipAnimationHelper";

    private final Rect mSourceStackBounds = new Rect();
    private final Rect mHomeStackBounds = new Rect();
    private final RectF mTargetRect = new RectF();
    /** Screen bounds of the app window that applyToWindow is moving. */
    private final Rect mWindowBounds = new Rect();
    private boolean mIsOpening;

    /** What one frame applies: the rect the window takes, its alpha, corner radius and clip. */
    public static class TransformParams {
        float mTargetAlpha = 1f;
        final RectF mRect = new RectF();
        /** The share (0..1) of the window cut away along the clip's axis. */
        float mClipProgress;
        float mRadius;
        /** The clip runs along the height (else along the width). */
        boolean mVerticalClip;
        /** The cut share is taken from the left or top edge (else from the right or bottom). */
        boolean mClipFromLeftOrTop;

        public TransformParams setTargetAlpha(float targetAlpha) {
            mTargetAlpha = targetAlpha;
            return this;
        }

        public TransformParams setRect(RectF rect) {
            mRect.set(rect);
            return this;
        }

        public TransformParams setClipProgress(float clipProgress) {
            mClipProgress = clipProgress;
            return this;
        }

        public TransformParams setRadius(float radius) {
            mRadius = radius;
            return this;
        }

        public TransformParams setVerticalClip(boolean verticalClip) {
            mVerticalClip = verticalClip;
            return this;
        }

        public TransformParams setClipFromLeftOrTop(boolean clipFromLeftOrTop) {
            mClipFromLeftOrTop = clipFromLeftOrTop;
            return this;
        }
    }

    /** isOpening: the windows open (come out of the launcher); else they close into it. */
    public void prepareAnimation(boolean isOpening) {
        mIsOpening = isOpening;
    }

    /** The app's window, where it stands on the screen, is the source stack. */
    public void updateSourceStack(RemoteAnimationTargetCompat target) {
        if (target != null) {
            mSourceStackBounds.set(target.screenSpaceBounds);
        }
    }

    /** The source stack spans all the set's app windows (both apps of a split pair). */
    public void updateSourceStackBounds(RemoteAnimationTargetSet targetSet) {
        if (targetSet == null || targetSet.apps.length == 0) {
            return;
        }
        Rect union = new Rect();
        for (RemoteAnimationTargetCompat app : targetSet.apps) {
            union.union(app.screenSpaceBounds);
        }
        if (!union.isEmpty()) {
            mSourceStackBounds.set(union);
        }
    }

    public void updateHomeStack(Rect homeStackBounds) {
        if (homeStackBounds != null) {
            mHomeStackBounds.set(homeStackBounds);
        }
    }

    /**
     * The rect the window is to take, in the home stack's coordinates. An empty rect stands for
     * where the window is now: it is filled with the source stack's bounds, which become the target.
     */
    public void updateTargetRect(Rect targetRect) {
        if (targetRect.isEmpty()) {
            targetRect.set(mSourceStackBounds);
        }
        mTargetRect.set(targetRect);
        mTargetRect.offset(mHomeStackBounds.left, mHomeStackBounds.top);
    }

    public Rect getSourceStackBounds() {
        return mSourceStackBounds;
    }

    /** Where the window is to end (updateTargetRect), in screen coordinates. */
    public RectF getTargetRect() {
        return mTargetRect;
    }

    /**
     * One frame of the three-finger split gesture: the source stack is scaled to the params' rect
     * width and cropped to its height, with the clip, radius and alpha of the params; every app
     * window of the set keeps its own place within it.
     */
    public void applyTransformThreeGesture(RemoteAnimationTargetSet targetSet, TransformParams params) {
        if (targetSet == null || mSourceStackBounds.isEmpty() || params.mRect.isEmpty()) {
            return;
        }
        try (SurfaceControl.Transaction t = new SurfaceControl.Transaction()) {
            for (RemoteAnimationTargetCompat app : targetSet.apps) {
                if (app.leash == null || app.leash.mSurfaceControl == null) {
                    continue;
                }
                mWindowBounds.set(app.screenSpaceBounds);
                applyToWindow(t, app.leash.mSurfaceControl, params);
            }
            t.apply();
        } catch (RuntimeException e) {
            Log.e(TAG, "applyTransformThreeGesture failed, opening=" + mIsOpening, e);
        }
    }

    private void applyToWindow(SurfaceControl.Transaction t, SurfaceControl leash, TransformParams params) {
        float scale = params.mRect.width() / mSourceStackBounds.width();
        // The source stack's part that shows: its width, as high as the rect allows, less the clip.
        RectF crop = new RectF(0, 0, mSourceStackBounds.width(),
                Math.min(mSourceStackBounds.height(), params.mRect.height() / scale));
        float clip = Math.max(0f, Math.min(1f, params.mClipProgress));
        if (params.mVerticalClip) {
            float cut = crop.height() * clip;
            if (params.mClipFromLeftOrTop) {
                crop.top += cut;
            } else {
                crop.bottom -= cut;
            }
        } else {
            float cut = crop.width() * clip;
            if (params.mClipFromLeftOrTop) {
                crop.left += cut;
            } else {
                crop.right -= cut;
            }
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        float dx = mWindowBounds.left - mSourceStackBounds.left;
        float dy = mWindowBounds.top - mSourceStackBounds.top;
        matrix.postTranslate(params.mRect.left + (dx - crop.left) * scale,
                params.mRect.top + (dy - crop.top) * scale);
        crop.offset(-dx, -dy);
        Rect windowCrop = new Rect();
        crop.round(windowCrop);
        t.setMatrix(leash, matrix, new float[9])
                .setWindowCrop(leash, windowCrop)
                .setCornerRadius(leash, scale > 0 ? params.mRadius / scale : 0f)
                .setAlpha(leash, params.mTargetAlpha);
    }
}
