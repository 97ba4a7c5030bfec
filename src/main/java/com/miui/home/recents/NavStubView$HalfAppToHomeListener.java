/*
 * Listens to the half-app-to-home spring animation when it runs from the main thread. On start, it
 * marks NavStubView as animating to the launcher and hides the target icon. A cancel forces any
 * floating icon view to its end state and then runs the normal end path. On end, it finishes the
 * half-app-to-home state and calls the icon's enter-home finish hook.
 */
package com.miui.home.recents;

import android.util.Log;
import android.view.View;

import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;
import com.miui.home.recents.util.RectFSpringAnim;
import com.miui.home.recents.util.TraceUtils;
import com.miui.home.recents.views.FloatingIconView;

class NavStubView$HalfAppToHomeListener implements RectFSpringAnim.RectFSpringAnimListener {
    NavStubView$HalfAppToHomeListener(NavStubView navStubView, LaunchAppAndBackHomeAnimTarget launchAppAndBackHomeAnimTarget, FloatingIconView floatingIconView) {
        this.navStubView = navStubView;
        this.icon_id = launchAppAndBackHomeAnimTarget;
        this.floatingIconView = floatingIconView;
    }

    /**
     * Set only after onAnimationCancel has run the end path, so a later end callback skips
     * finishHalfAppToHome and the icon finish hook.
     */
    boolean isCancel;
    final /* synthetic */ FloatingIconView floatingIconView;
    final /* synthetic */ NavStubView navStubView;
    final /* synthetic */ LaunchAppAndBackHomeAnimTarget icon_id;

    /**
     * Static helper posted to the main thread; a null floating icon view is ignored.
     */
    static void forceFloatingIconToEnd(FloatingIconView floatingIconView) {
        if (floatingIconView != null) {
            floatingIconView.forceToEnd();
        }
    }

    public void onAnimationStart(RectFSpringAnim anim) {
        TraceUtils.beginSection("MHWAnimation#  " + "HalfAppToHomeAnimFromGesture" + "  # " + "startHalfAppToHomeInMainThread" + ":NavStubView");
        navStubView.setIsAnimatingToLauncher(true);
        Log.d(NavStubView.TAG, "startHalfAppToHomeInMainThread" + " mAppToHomeAnim2 start, icon=" + this.icon_id);
        if (this.icon_id != null) {
            // The icon is made INVISIBLE only when NavStubView says the focused icon should not
            // show; its alpha is set to 0 in either case.
            if (!this.navStubView.isFocusCurrentIconShow()) {
                this.icon_id.getIconImageView().setVisibility(View.INVISIBLE);
            }
            this.icon_id.getIconImageView().setAlpha(0f);
            this.icon_id.onEnterHomeAnimStart();
        }
    }

    public void onAnimationCancel(RectFSpringAnim anim) {
        // Forcing the floating icon to its end is posted to the main thread, so it may run after
        // the end path below has already finished.
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(() -> forceFloatingIconToEnd(this.floatingIconView));
        Log.d(NavStubView.TAG, "startHalfAppToHomeInMainThread mAppToHomeAnim2 cancel");
        // Runs while isCancel is still false, so a cancel performs the same finish work as a
        // normal end.
        onAnimationEnd(anim);
        this.isCancel = true;
    }

    public void onAnimationEnd(RectFSpringAnim anim) {
        if (this.isCancel) {
            TraceUtils.endSection();
            return;
        }
        Log.d(NavStubView.TAG, "startHalfAppToHomeInMainThread mAppToHomeAnim2 end");
        this.navStubView.finishHalfAppToHome(true);
        if (this.icon_id != null) {
            this.icon_id.onEnterHomeAnimFinish();
        }
        TraceUtils.endSection();
    }
}
