package com.miui.home.recents;

import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;

/**
 * Only the animation target is captured. The handler is static, so no NavStubView$GestureThreadAppToHomeListener instance is
 * kept alive.
 */
public final class NavStubView$GestureThreadAppToHomeListener$HideIconRunnable implements Runnable {
    private final LaunchAppAndBackHomeAnimTarget target;

    public NavStubView$GestureThreadAppToHomeListener$HideIconRunnable(LaunchAppAndBackHomeAnimTarget target) {
        this.target = target;
    }

    @Override
    public final void run() {
        NavStubView$GestureThreadAppToHomeListener.hideTargetIcon(this.target);
    }
}
