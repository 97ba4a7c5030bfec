package com.android.systemui.shared.recents.system;

/**
 * Stand-in for system UI's shared RemoteAnimationAdapterCompat: a remote app transition as the
 * launcher offers it to the window manager, its runner with the duration it asks for and the delay
 * after which the status bar may change.
 */
public class RemoteAnimationAdapterCompat {
    private final RemoteAnimationRunnerCompat mRunner;
    private final long mDuration;
    private final long mStatusBarTransitionDelay;

    public RemoteAnimationAdapterCompat(RemoteAnimationRunnerCompat runner, long duration, long statusBarTransitionDelay) {
        mRunner = runner;
        mDuration = duration;
        mStatusBarTransitionDelay = statusBarTransitionDelay;
    }

    public RemoteAnimationRunnerCompat getRunner() {
        return mRunner;
    }

    public long getDuration() {
        return mDuration;
    }

    public long getStatusBarTransitionDelay() {
        return mStatusBarTransitionDelay;
    }
}
