/*
 * Waits for the user-present loading animation to finish, then starts the loader through
 * callStartLoaderAfterLoadingAnimation with the default-workspace choice made when the listener
 * was created.
 */
package com.miui.home.launcher;

import com.miui.home.launcher.compat.UserPresentLoadingAnimation;

class Launcher$LoadAfterAnimationListener implements UserPresentLoadingAnimation.LoadingAnimationListener {
    final Launcher outer;
    /**
     * Captured once at construction, so the listener keeps that value even if the launcher's state
     * changes before the animation ends.
     */
    final boolean loadDefaultWorkspace;

    Launcher$LoadAfterAnimationListener(final Launcher launcher, final boolean loadDefaultWorkspace) {
        this.outer = launcher;
        this.loadDefaultWorkspace = loadDefaultWorkspace;
    }

    @Override
    public void onAnimationFinish() {
        // Loading continues only after the animation finishes, keeping the captured
        // default-workspace flag.
        Launcher.callStartLoaderAfterLoadingAnimation(this.outer, this.loadDefaultWorkspace);
    }
}
