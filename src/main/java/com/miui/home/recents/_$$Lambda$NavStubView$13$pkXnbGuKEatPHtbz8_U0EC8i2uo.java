package com.miui.home.recents;

import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;

/**
 * Only the animation target is captured. The handler is static, so no NavStubView$GestureThreadAppToHomeListener instance is
 * kept alive.
 */
public final class _$$Lambda$NavStubView$13$pkXnbGuKEatPHtbz8_U0EC8i2uo implements Runnable {
    private final LaunchAppAndBackHomeAnimTarget f$0;

    public _$$Lambda$NavStubView$13$pkXnbGuKEatPHtbz8_U0EC8i2uo(LaunchAppAndBackHomeAnimTarget launchAppAndBackHomeAnimTarget) {
        this.f$0 = launchAppAndBackHomeAnimTarget;
    }

    @Override
    public final void run() {
        NavStubView$GestureThreadAppToHomeListener.hideTargetIcon(this.f$0);
    }
}
