package com.android.systemui.shared.recents.system;

/**
 * Stand-in for system UI's shared RemoteAnimationRunnerCompat: the side of a remote app transition
 * that the launcher plays. The host hands it the windows of the transition (apps, wallpapers and
 * other windows) and a callback that must run once the animation is done; a cancel comes instead
 * when the host drops the transition.
 */
public interface RemoteAnimationRunnerCompat {
    void onAnimationStart(int transit, RemoteAnimationTargetCompat[] apps, RemoteAnimationTargetCompat[] wallpapers,
            RemoteAnimationTargetCompat[] nonApps, Runnable finishedCallback);

    void onAnimationCancelled();
}
