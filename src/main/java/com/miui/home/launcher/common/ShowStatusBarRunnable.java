/*
 * Runnable that stores a launcher, a delay and a flag and passes them to
 * DeviceLevelUtils.doShowStatusBar when run; the delay is only forwarded, so any waiting is left
 * to that method.
 */
package com.miui.home.launcher.common;

import com.miui.home.launcher.Launcher;

public final class ShowStatusBarRunnable implements Runnable {
    private final Launcher launcher;
    private final long delay;
    private final boolean enable;

    public ShowStatusBarRunnable(Launcher launcher, long delay, boolean enable) {
        this.launcher = launcher;
        this.delay = delay;
        this.enable = enable;
    }

    @Override
    public final void run() {
        DeviceLevelUtils.doShowStatusBar(launcher, delay, enable);
    }
}
