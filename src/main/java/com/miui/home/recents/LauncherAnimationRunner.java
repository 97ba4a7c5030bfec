package com.miui.home.recents;

import android.os.Handler;

import com.android.systemui.shared.recents.system.RemoteAnimationRunnerCompat;
import com.android.systemui.shared.recents.system.RemoteAnimationTargetCompat;

/**
 * A remote app transition played by the launcher. The window manager's start is moved onto the
 * given handler (ahead of what is queued there when startAtFrontOfQueue), where onCreateAnimation
 * builds and runs the animation; it must finish the AnimationResult it gets once done, which hands
 * the windows back. A cancel finishes the running transition's result at once.
 */
public abstract class LauncherAnimationRunner implements RemoteAnimationRunnerCompat {
    private final Handler mHandler;
    private final boolean mStartAtFrontOfQueue;
    private LauncherAnimationRunner$AnimationResult mAnimationResult;

    public LauncherAnimationRunner(Handler handler, boolean startAtFrontOfQueue) {
        mHandler = handler;
        mStartAtFrontOfQueue = startAtFrontOfQueue;
    }

    @Override
    public void onAnimationStart(int transit, RemoteAnimationTargetCompat[] appTargets, RemoteAnimationTargetCompat[] wallpaperTargets,
            RemoteAnimationTargetCompat[] nonAppTargets, Runnable finishedCallback) {
        Runnable r = () -> {
            finishExistingAnimation();
            mAnimationResult = new LauncherAnimationRunner$AnimationResult(finishedCallback);
            onCreateAnimation(transit, appTargets, wallpaperTargets, nonAppTargets, mAnimationResult);
        };
        if (mStartAtFrontOfQueue) {
            mHandler.postAtFrontOfQueue(r);
        } else {
            mHandler.post(r);
        }
    }

    private void finishExistingAnimation() {
        if (mAnimationResult != null) {
            mAnimationResult.finish();
            mAnimationResult = null;
        }
    }

    @Override
    public void onAnimationCancelled() {
        mHandler.post(this::finishExistingAnimation);
    }

    /** Builds and starts the animation of the transition's windows; result.finish() ends it. */
    public abstract void onCreateAnimation(int transit, RemoteAnimationTargetCompat[] appTargets,
            RemoteAnimationTargetCompat[] wallpaperTargets, RemoteAnimationTargetCompat[] nonAppTargets,
            LauncherAnimationRunner$AnimationResult result);
}
