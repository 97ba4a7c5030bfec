package com.miui.home.recents;

import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherState;
import com.miui.home.launcher.anim.AnimatorPlaybackController;

/**
 * Runnable that bundles a Launcher, its playback controller and two LauncherState values for
 * createActivityControllerInternal's deferred step.
 */
public final class _$$Lambda$LauncherActivityControllerHelper$W58YcUVau0hE_xVTTIqyV37BNNM implements Runnable {
    private final Launcher f$0;
    private final AnimatorPlaybackController f$1;
    private final LauncherState f$2;
    private final LauncherState f$3;

    public _$$Lambda$LauncherActivityControllerHelper$W58YcUVau0hE_xVTTIqyV37BNNM(Launcher launcher, AnimatorPlaybackController animatorPlaybackController, LauncherState launcherState, LauncherState launcherState2) {
        this.f$0 = launcher;
        this.f$1 = animatorPlaybackController;
        this.f$2 = launcherState;
        this.f$3 = launcherState2;
    }

    @Override
    public final void run() {
        // Both states have the same type and are passed in constructor order, so type checking
        // will not catch a swap at the call site.
        LauncherActivityControllerHelper.goToNearerState(this.f$0, this.f$1, this.f$2, this.f$3);
    }
}
