package com.miui.home.recents;

import android.view.View;

import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;
import com.miui.home.recents.util.RectFSpringAnim;
import com.miui.home.recents.views.FloatingIconView;

/**
 * Main-thread listener of the full-screen app-to-home animation: the target icon hides while the
 * floating icon flies; a cancel forces the floating icon to its end; the end shows the icon again
 * and finishes the way home.
 */
class NavStubView$AppToHomeListener implements RectFSpringAnim.RectFSpringAnimListener {
    final NavStubView navStubView;
    final LaunchAppAndBackHomeAnimTarget icon;
    final FloatingIconView floatingIconView;

    NavStubView$AppToHomeListener(NavStubView navStubView, LaunchAppAndBackHomeAnimTarget icon, FloatingIconView floatingIconView) {
        this.navStubView = navStubView;
        this.icon = icon;
        this.floatingIconView = floatingIconView;
    }

    @Override
    public void onAnimationStart(RectFSpringAnim anim) {
        navStubView.setIsAnimatingToLauncher(true);
        if (icon != null) {
            icon.getIconImageView().setVisibility(View.INVISIBLE);
            icon.onEnterHomeAnimStart();
        }
    }

    @Override
    public void onAnimationCancel(RectFSpringAnim anim) {
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new NavStubView$AppToHomeListener$ForceToEndRunnable(floatingIconView));
    }

    /** A null view is ignored. */
    static void forceFloatingIconToEnd(FloatingIconView floatingIconView) {
        if (floatingIconView != null) {
            floatingIconView.forceToEnd();
        }
    }

    @Override
    public void onAnimationEnd(RectFSpringAnim anim) {
        if (icon != null) {
            navStubView.resetShortcutIconAlpha(icon);
            icon.onEnterHomeAnimFinish();
        }
        navStubView.finishAppToHome();
    }
}
