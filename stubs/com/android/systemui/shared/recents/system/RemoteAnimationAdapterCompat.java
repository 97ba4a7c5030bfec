package com.android.systemui.shared.recents.system;

/**
 * Stand-in for system UI's shared RemoteAnimationAdapterCompat: a remote app transition as the
 * launcher offers it to the window manager, its runner with the duration it asks for (the status
 * bar's delay is the window manager's, which isn't here).
 */
public class RemoteAnimationAdapterCompat {
    private final RemoteAnimationRunnerCompat mRunner;
    private final long mDuration;

    public RemoteAnimationAdapterCompat(RemoteAnimationRunnerCompat runner, long duration, long statusBarTransitionDelay) {
        mRunner = runner;
        mDuration = duration;
    }

    public RemoteAnimationRunnerCompat getRunner() {
        return mRunner;
    }

    public long getDuration() {
        return mDuration;
    }
}
