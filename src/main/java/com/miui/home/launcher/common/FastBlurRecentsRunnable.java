/*
 * Runnable that captures a launcher, a blur radius and a flag, and when run passes all three
 * unchanged to BlurUtils.doFastBlurWhenUseCompleteRecentsBlur, so that blur step can be deferred.
 */
package com.miui.home.launcher.common;

import com.miui.home.launcher.Launcher;

public final class FastBlurRecentsRunnable implements Runnable {
    private final Launcher launcher;
    private final float radius;
    private final boolean enable;

    public FastBlurRecentsRunnable(Launcher launcher, float radius, boolean enable) {
        this.launcher = launcher;
        this.radius = radius;
        this.enable = enable;
    }

    @Override
    public final void run() {
        BlurUtils.doFastBlurWhenUseCompleteRecentsBlur(launcher, radius, enable);
    }
}
