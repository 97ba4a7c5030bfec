/*
 * Links a View's lifecycle to BlurManager. The view's blur info is registered only while backdrop
 * sampling is enabled, the view is visible, attached and has blur enabled, and its root
 * SurfaceControl is valid. Every lifecycle hook updates one flag and then calls
 * evaluateUserVisibility. When blur is wanted but the surface is not yet valid, a pre-draw
 * listener repeats the check before the next frame. onDraw draws through BlurManager whenever blur
 * is enabled and supported, whether or not the info is registered.
 */
package com.miui.blur.sdk.backdrop;

import android.graphics.Canvas;
import android.view.SurfaceControl;
import android.view.View;
import android.view.ViewRootImpl;
import android.view.ViewTreeObserver.OnPreDrawListener;

import java.lang.reflect.Method;

class BackdropBlurViewBinder {
    private boolean mAttachedToWindow;
    private final BlurDrawInfo mBlurDrawInfo;
    private boolean mBlurEnabled = true;
    /**
     * Removes itself before re-evaluating so it runs once per addition; the evaluation adds it
     * again if the surface is still not valid.
     */
    private final OnPreDrawListener mCheckSurface = new OnPreDrawListener() {

        @Override
        public boolean onPreDraw() {
            BackdropBlurViewBinder.this.mView.getViewTreeObserver().removeOnPreDrawListener(this);
            BackdropBlurViewBinder.this.evaluateUserVisibility();
            return true;
        }
    };
    /**
     * Last registration state; register and unregister are called only when it changes, so the
     * info is never registered twice in a row.
     */
    private boolean mUserVisible;
    private final View mView;
    private boolean mVisibilityAggregated;

    BackdropBlurViewBinder(View view, BlurDrawInfo blurDrawInfo) {
        this.mView = view;
        this.mBlurDrawInfo = blurDrawInfo;
    }

    private void evaluateUserVisibility() {
        ViewRootImpl viewRootImpl = this.mView.getViewRootImpl();
        boolean userVisible = false;
        boolean isValid = false;
        if (viewRootImpl != null) {
            // Reads the root's SurfaceControl by reflection; if the method or call is unavailable,
            // isValid stays false and the surface counts as not ready.
            Method method = ReflectUtils.getMethod(viewRootImpl.getClass(), "getSurfaceControl", new Class[0]);
            if (method != null) {
                method.setAccessible(true);
                Object invokeMethod = ReflectUtils.invokeMethod(viewRootImpl, method, new Object[0]);
                if (invokeMethod instanceof SurfaceControl) {
                    isValid = ((SurfaceControl) invokeMethod).isValid();
                }
            }
        }
        boolean surfaceReady = isBackdropBlurSupported() && viewRootImpl != null && isValid;
        boolean wantsBlur = isBackdropBlurSupported() && this.mVisibilityAggregated && this.mAttachedToWindow && this.mBlurEnabled;
        if (wantsBlur && surfaceReady) {
            userVisible = true;
        }
        // surface not ready yet: re-check before the next draw
        if (wantsBlur && !surfaceReady) {
            this.mView.getViewTreeObserver().addOnPreDrawListener(this.mCheckSurface);
        }
        // For example, attaching with a valid surface turns false into true and registers; a later
        // setBlurEnabled(false) turns it back and unregisters.
        if (this.mUserVisible != userVisible) {
            if (userVisible) {
                BlurManager.register(this.mView.getContext(), this.mBlurDrawInfo);
            } else {
                BlurManager.unregister(this.mBlurDrawInfo);
            }
        }
        this.mUserVisible = userVisible;
    }

    public boolean isBackdropBlurSupported() {
        return BlurManager.BACKDROP_SAMPLING_ENABLED;
    }

    public boolean isBlurEnabledAndSupported() {
        return this.mBlurEnabled && isBackdropBlurSupported();
    }

    void onAttachedToWindow() {
        this.mAttachedToWindow = true;
        evaluateUserVisibility();
    }

    void onDetachedFromWindow() {
        this.mAttachedToWindow = false;
        // Drops any pending surface check so a detached view is not re-evaluated on a later frame.
        this.mView.getViewTreeObserver().removeOnPreDrawListener(this.mCheckSurface);
        evaluateUserVisibility();
    }

    void onDraw(Canvas canvas) {
        if (isBlurEnabledAndSupported()) {
            BlurManager.draw(canvas, this.mBlurDrawInfo);
        }
    }

    void onVisibilityAggregated(boolean visibilityAggregated) {
        this.mVisibilityAggregated = visibilityAggregated;
        evaluateUserVisibility();
    }

    void setBlurEnabled(boolean blurEnabled) {
        this.mBlurEnabled = blurEnabled;
        evaluateUserVisibility();
    }
}
