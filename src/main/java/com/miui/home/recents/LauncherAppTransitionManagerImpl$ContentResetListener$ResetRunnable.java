/*
 * Moves the end of a window animation onto the main thread: ContentResetListener.onAnimationEnd
 * hands this to the main-thread executor, and run passes the captured targets and Launcher back to
 * the listener.
 */
package com.miui.home.recents;

import com.android.systemui.shared.recents.system.RemoteAnimationTargetCompat;
import com.miui.home.launcher.Launcher;

/**
 * Runnable that carries the targets and the Launcher from onAnimationEnd to the handler on
 * LauncherAppTransitionManagerImpl$ContentResetListener.
 */
public final class LauncherAppTransitionManagerImpl$ContentResetListener$ResetRunnable implements Runnable {
    private final LauncherAppTransitionManagerImpl$ContentResetListener listener;
    private final RemoteAnimationTargetCompat[] targets;
    private final Launcher launcher;

    public LauncherAppTransitionManagerImpl$ContentResetListener$ResetRunnable(LauncherAppTransitionManagerImpl$ContentResetListener listener, RemoteAnimationTargetCompat[] targets, Launcher launcher) {
        this.listener = listener;
        this.targets = targets;
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        // The check that the Launcher still uses the same manager runs now, when the runnable
        // runs, so a Launcher that switched managers meanwhile keeps its content untouched.
        this.listener.resetContentViewIfStillUsed(this.targets, this.launcher);
    }
}
