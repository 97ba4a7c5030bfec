package com.miui.home.recents;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;

import com.android.systemui.shared.recents.system.RemoteAnimationTargetCompat;
import com.miui.home.launcher.Launcher;

import java.util.Arrays;

/**
 * Ends the launcher's part of a window animation: once the animation of the given windows is
 * over, the launcher's content is put back on the main thread, as long as the launcher still uses
 * this transition manager.
 */
class LauncherAppTransitionManagerImpl$ContentResetListener extends AnimatorListenerAdapter {
    final LauncherAppTransitionManagerImpl manager;
    final RemoteAnimationTargetCompat[] targets;
    final Launcher launcher;

    LauncherAppTransitionManagerImpl$ContentResetListener(LauncherAppTransitionManagerImpl manager, RemoteAnimationTargetCompat[] targets,
            Launcher launcher) {
        this.manager = manager;
        this.targets = targets;
        this.launcher = launcher;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(
                new LauncherAppTransitionManagerImpl$ContentResetListener$ResetRunnable(this, targets, launcher));
    }

    /** The main-thread step of onAnimationEnd. */
    public void resetContentViewIfStillUsed(RemoteAnimationTargetCompat[] targets, Launcher launcher) {
        Log.d("LauncherAppTransition", "window animation end, targets=" + (targets == null ? 0 : targets.length));
        if (launcher.getAppTransitionManager() == manager) {
            manager.resetContentView();
        }
    }
}
