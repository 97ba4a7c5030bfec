/*
 * Listens to the spring animation that carries a half-screen app window back to its home icon when
 * the animation is driven from the gesture thread. On start, it finds the midpoint of the captured
 * start rectangle and the spring's own start rectangle. It maps that point from the home rotation
 * into the current display rotation and hands it to NavStubView to start the icon animation. It
 * may also build a floating icon layer on FLOATING_ICON_EXECUTOR, and it posts the icon hiding to
 * the main thread. On end, it finishes the half-app-to-home state on NavStubView and posts an
 * EndRunnable carrying the icon and target view to the main thread.
 */
package com.miui.home.recents;

import android.graphics.RectF;
import android.util.Log;
import android.view.View;

import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;
import com.miui.home.launcher.util.CoordinateTransforms;
import com.miui.home.recents.util.RectFSpringAnim;
import com.miui.home.recents.util.TraceUtils;
import com.miui.home.recents.util.Utilities;

class NavStubView$GestureThreadHalfAppToHomeListener implements RectFSpringAnim.RectFSpringAnimListener {
    final /* synthetic */ NavStubView navStubView;
    NavStubView$GestureThreadHalfAppToHomeListener(NavStubView navStubView, RectF rectF, int i, int i2, boolean z, LaunchAppAndBackHomeAnimTarget launchAppAndBackHomeAnimTarget, View view) {
        this.navStubView = navStubView;
        this.startRectF = rectF;
        this.homeRotation = i;
        this.currentDisplayRotation = i2;
        this.isVerticalClip = z;
        this.icon = launchAppAndBackHomeAnimTarget;
        this.targetView = view;
    }

    /**
     * Set by onAnimationCancel only after it has run the end path itself, so a later
     * onAnimationEnd only closes the trace section and does not finish or post the EndRunnable a
     * second time.
     */
    boolean isCancel;
    final /* synthetic */ RectF startRectF;
    final /* synthetic */ int homeRotation;
    final /* synthetic */ int currentDisplayRotation;
    final /* synthetic */ boolean isVerticalClip;
    final /* synthetic */ View targetView;
    final /* synthetic */ LaunchAppAndBackHomeAnimTarget icon;

    /**
     * Static and given the target explicitly so it can run as a main-thread task. A null target
     * only logs; otherwise the icon image goes fully transparent before the enter-home start hook
     * runs.
     */
    static void hideIcon(LaunchAppAndBackHomeAnimTarget launchAppAndBackHomeAnimTarget) {
        Log.d(NavStubView.TAG, "startHalfAppToHomeInGestureThread, mAppToHomeAnim2 start, hide icon=" + launchAppAndBackHomeAnimTarget);
        if (launchAppAndBackHomeAnimTarget != null) {
            launchAppAndBackHomeAnimTarget.getIconImageView().setAlpha(0f);
            launchAppAndBackHomeAnimTarget.onEnterHomeAnimStart();
        }
    }

    public void onAnimationStart(RectFSpringAnim anim) {
        TraceUtils.beginSection("MHWAnimation#  " + "AppToHomeAnimFromGesture" + "  # " + "startHalfAppToHomeInGestureThread" + ":NavStubView");
        Log.d(NavStubView.TAG, "startHalfAppToHomeInGestureThread, mAppToHomeAnim2 start");
        // The icon animation starts from the point halfway between the rectangle captured when
        // this listener was built and the one the spring reports as its start, not from either one
        // alone.
        RectF middleRect = Utilities.getMiddleRect(this.startRectF, this.navStubView.mAppToHomeAnim2.getStartRect());
        this.navStubView.startHalfAppToHomeIconAnim(CoordinateTransforms.transformCoordinate(this.homeRotation, this.currentDisplayRotation, middleRect), this.navStubView.mInitSplitProgress, this.navStubView.mRunningTaskInfo, this.navStubView.mCurrentAnimatorSet, this.navStubView.mIsFromHighestRecents, this.navStubView.mIsFromLauncher, this.isVerticalClip, this.navStubView.mRunningBaseTaskId);
        // The layer is built only when none has been built yet for this NavStubView and the SOSC
        // target has a remote animation target set. That set supplies the home surface, so
        // createFloatingIconLayer relies on this check.
        if (!this.navStubView.mIsFloatingIconLayerCreated && this.navStubView.mCurrentSoscAnimTarget != null && this.navStubView.mCurrentSoscAnimTarget.mRemoteAnimationTargetSet != null) {
            // Set before the executor task runs, so a second start arriving meanwhile cannot queue
            // another layer creation.
            this.navStubView.mIsFloatingIconLayerCreated = true;
            FloatingIconLayer.FLOATING_ICON_EXECUTOR.execute(() -> createFloatingIconLayer(icon));
        }
        this.navStubView.setIsAnimatingToLauncher(true);
        // View alpha must be changed on the main thread, so hiding the icon is posted there
        // instead of being done here on the gesture thread.
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(() -> hideIcon(icon));
    }

    /**
     * Undoes onAnimationStart's icon work: resets the shortcut icon alpha, runs the enter-home
     * finish hook for a non-null target, then releases any floating icon layer synchronously
     * against the given view.
     */
    public void restoreIconAndReleaseLayer(LaunchAppAndBackHomeAnimTarget launchAppAndBackHomeAnimTarget, View targetView) {
        Log.d(NavStubView.TAG, "startHalfAppToHomeInGestureThread" + ", mAppToHomeAnim2 end, reset icon=" + launchAppAndBackHomeAnimTarget);
        if (launchAppAndBackHomeAnimTarget != null) {
            navStubView.resetShortcutIconAlpha(launchAppAndBackHomeAnimTarget);
            launchAppAndBackHomeAnimTarget.onEnterHomeAnimFinish();
        }
        if (navStubView.mFloatingIconLayer != null) {
            navStubView.mFloatingIconLayer.releaseSync(targetView);
        }
    }

    /**
     * Runs on FLOATING_ICON_EXECUTOR and reads mCurrentSoscAnimTarget again without a null check,
     * relying on onAnimationStart's check having passed just before.
     */
    public void createFloatingIconLayer(LaunchAppAndBackHomeAnimTarget launchAppAndBackHomeAnimTarget) {
        navStubView.mFloatingIconLayer = FloatingIconLayer.getValidFloatingIconLayer(navStubView.mCurrentSoscAnimTarget.mRemoteAnimationTargetSet.getHomeSurfaceControlCompat(), launchAppAndBackHomeAnimTarget, false);
        boolean isHotseatAnimStart = navStubView.mAppToHomeAnim2 != null && navStubView.mAppToHomeAnim2.isStart();
        Log.d(NavStubView.TAG, "startHalfAppToHomeInGestureThread" + ", mAppToHomeAnim2 start, create mFloatingIconLayer=" + navStubView.mFloatingIconLayer + ", isStart=" + isHotseatAnimStart);
        if (navStubView.mFloatingIconLayer != null) {
            // The layer may be ready only after the spring animation has stopped. If
            // mAppToHomeAnim2 is null or no longer reports isStart, the new layer is released
            // instead of drawn, so it does not stay on screen.
            if (isHotseatAnimStart) {
                navStubView.mFloatingIconLayer.drawIcon();
            } else {
                navStubView.mFloatingIconLayer.release();
            }
        }
    }

    public void onAnimationCancel(RectFSpringAnim anim) {
        Log.d(NavStubView.TAG, "startHalfAppToHomeInGestureThread, mAppToHomeAnim2 cancel");
        // The normal end path runs first, while isCancel is still false, so a cancelled animation
        // still finishes the half-app-to-home state and restores the icon.
        onAnimationEnd(anim);
        isCancel = true;
    }

    public void onAnimationEnd(RectFSpringAnim anim) {
        if (isCancel) {
            TraceUtils.endSection();
            return;
        }
        this.navStubView.finishHalfAppToHome(true);
        // Icon and view restoration runs on the main thread through EndRunnable, after
        // finishHalfAppToHome has already run here.
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new NavStubView$GestureThreadHalfAppToHomeListener$EndRunnable(this, this.icon, this.targetView));
        TraceUtils.endSection();
    }
}
