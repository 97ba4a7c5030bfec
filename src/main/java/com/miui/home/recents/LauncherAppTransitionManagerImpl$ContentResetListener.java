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
    final LauncherAppTransitionManagerImpl this$0;
    final RemoteAnimationTargetCompat[] val$targets;
    final Launcher val$launcher;

    LauncherAppTransitionManagerImpl$ContentResetListener(LauncherAppTransitionManagerImpl manager, RemoteAnimationTargetCompat[] targets,
            Launcher launcher) {
        this.this$0 = manager;
        this.val$targets = targets;
        this.val$launcher = launcher;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(
                new LauncherAppTransitionManagerImpl$ContentResetListener$ResetRunnable(this, val$targets, val$launcher));
    }

    /** The main-thread step of onAnimationEnd. */
    public void resetContentViewIfStillUsed(RemoteAnimationTargetCompat[] targets, Launcher launcher) {
        Log.d("LauncherAppTransition", "window animation end, targets=" + (targets == null ? 0 : targets.length));
        if (launcher.getAppTransitionManager() == this$0) {
            this$0.resetContentView();
        }
    }
}
