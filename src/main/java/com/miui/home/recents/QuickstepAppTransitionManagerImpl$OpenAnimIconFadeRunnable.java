/*
 * Applies one frame of the icon fade for openAnimUpdate, which queues it on the main thread
 * executor only when the target is not null.
 */
package com.miui.home.recents;

import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;

public final class QuickstepAppTransitionManagerImpl$OpenAnimIconFadeRunnable implements Runnable {
    private final LaunchAppAndBackHomeAnimTarget target;
    private final float progress;

    public QuickstepAppTransitionManagerImpl$OpenAnimIconFadeRunnable(LaunchAppAndBackHomeAnimTarget target, float progress) {
        this.target = target;
        this.progress = progress;
    }

    @Override
    public final void run() {
        // Icon alpha becomes 1 - progress, clamped to 0..1: progress 0.25 gives 0.75, and 1.3
        // gives 0.
        QuickstepAppTransitionManagerImpl.fadeIconByProgress(this.target, this.progress);
    }
}
