package com.miui.home.launcher.overlay;

import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherState;

/**
 * Where one overlay over the home screen stands: shown while the launcher is in the overlay's
 * state or the overlay is partly or fully in (progress above 0), scrolling while it is between
 * closed (0) and open (1).
 */
public class OverlayTransitionController {
    private final Launcher mLauncher;
    private final LauncherState mState;
    private float mProgress;

    public OverlayTransitionController(Launcher launcher, LauncherState state) {
        mLauncher = launcher;
        mState = state;
    }

    public void setProgress(float progress) {
        mProgress = progress;
    }

    public boolean isShow() {
        return mLauncher.isInState(mState) || mProgress > 0f;
    }

    public boolean isScrolling() {
        return mProgress > 0f && mProgress < 1f;
    }
}
