package com.miui.home.recents;

import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;
import com.miui.home.recents.util.RectFSpringAnim;

/**
 * Listener of the full-screen app-to-home animation started from the gesture's side: the target
 * icon hides on the main thread when the window starts shrinking into it; when the animation ends
 * or is cancelled the window has reached home.
 */
class NavStubView$GestureThreadAppToHomeListener implements RectFSpringAnim.RectFSpringAnimListener {
    final NavStubView navStubView;
    final LaunchAppAndBackHomeAnimTarget icon;

    NavStubView$GestureThreadAppToHomeListener(NavStubView navStubView, LaunchAppAndBackHomeAnimTarget icon) {
        this.navStubView = navStubView;
        this.icon = icon;
    }

    @Override
    public void onAnimationStart(RectFSpringAnim anim) {
        navStubView.setIsAnimatingToLauncher(true);
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new NavStubView$GestureThreadAppToHomeListener$HideIconRunnable(icon));
    }

    /** A null target is ignored; the icon is hidden by alpha and told the window is coming. */
    static void hideTargetIcon(LaunchAppAndBackHomeAnimTarget target) {
        if (target != null) {
            target.getIconImageView().setAlpha(0f);
            target.onEnterHomeAnimStart();
        }
    }

    @Override
    public void onAnimationCancel(RectFSpringAnim anim) {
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
