/*
 * Carries a Launcher, a playback controller and two states so that
 * LauncherActivityControllerHelper.goToNearerState can run later and settle the Launcher in the
 * nearer state.
 */
package com.miui.home.recents;

import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherState;
import com.miui.home.launcher.anim.AnimatorPlaybackController;

public final class LauncherActivityControllerHelper$GoToNearerStateRunnable implements Runnable {
    private final Launcher launcher;
    private final AnimatorPlaybackController controller;
    private final LauncherState fromState;
    private final LauncherState endState;

    public LauncherActivityControllerHelper$GoToNearerStateRunnable(Launcher launcher, AnimatorPlaybackController controller, LauncherState fromState, LauncherState endState) {
        this.launcher = launcher;
        this.controller = controller;
        this.fromState = fromState;
        this.endState = endState;
    }

    @Override
    public final void run() {
        // Progress is read when this runs, not when it is built: at 0.6 the Launcher goes to
        // endState, at 0.5 or less it stays in fromState.
        LauncherActivityControllerHelper.goToNearerState(this.launcher, this.controller, this.fromState, this.endState);
    }
}
