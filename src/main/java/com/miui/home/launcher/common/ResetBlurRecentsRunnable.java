/*
 * Runnable that captures a launcher and a flag and, when run, passes both to
 * BlurUtils.doResetBlurWhenUseCompleteRecentsBlur, so that reset can be deferred.
 */
package com.miui.home.launcher.common;

import com.miui.home.launcher.Launcher;

public final class ResetBlurRecentsRunnable implements Runnable {
    private final Launcher launcher;
    private final boolean enable;

    public ResetBlurRecentsRunnable(Launcher launcher, boolean enable) {
        this.launcher = launcher;
        this.enable = enable;
    }

    @Override
    public final void run() {
        BlurUtils.doResetBlurWhenUseCompleteRecentsBlur(launcher, enable);
    }
}
