package com.miui.home.recents;

import com.android.systemui.shared.recents.system.RemoteAnimationTargetCompat;
import com.miui.home.launcher.Launcher;

/**
 * Runnable that carries the targets and the Launcher from onAnimationEnd to the handler on
 * LauncherAppTransitionManagerImpl$ContentResetListener.
 */
public final class _$$Lambda$LauncherAppTransitionManagerImpl$1$cd_KnOQ7y7OslEG26u4YtYz_suE implements Runnable {
    private final LauncherAppTransitionManagerImpl$ContentResetListener f$0;
    /**
     * The array reference is stored as given and not copied, so any edit to its elements before
     * run() is seen by the handler.
     */
    private final RemoteAnimationTargetCompat[] f$1;
    private final Launcher f$2;

    public _$$Lambda$LauncherAppTransitionManagerImpl$1$cd_KnOQ7y7OslEG26u4YtYz_suE(LauncherAppTransitionManagerImpl$ContentResetListener outer, RemoteAnimationTargetCompat[] remoteAnimationTargetCompatArr, Launcher launcher) {
        this.f$0 = outer;
        this.f$1 = remoteAnimationTargetCompatArr;
        this.f$2 = launcher;
    }

    @Override
    public final void run() {
        this.f$0.resetContentViewIfStillUsed(this.f$1, this.f$2);
    }
}
