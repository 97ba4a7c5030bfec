package com.miui.home.recents;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.util.Log;

import com.android.systemui.shared.recents.system.RemoteAnimationTargetCompat;
import com.miui.home.launcher.BaseActivity;
import com.miui.home.launcher.anim.AnimatorPlaybackController;

/**
 * The animation from an app to the overview an overview command starts: once the overview's
 * activity is ready, its ActivityControlHelper readies the overview's entry (prepareRecentsUI),
 * and the window animation plays that entry.
 */
public class AppToOverviewAnimationProvider<T extends BaseActivity> {
    private static final String TAG = "AppToOverviewAnimation";
    private static final long RECENTS_LAUNCH_DURATION = 250;

    private final ActivityControlHelper<T> mHelper;
    /** The task that was in front when the command came. */
    private final int mTargetTaskId;
    private AnimatorPlaybackController mRecentsViewController;

    public AppToOverviewAnimationProvider(ActivityControlHelper<T> helper, int targetTaskId) {
        mHelper = helper;
        mTargetTaskId = targetTaskId;
    }

    /** The overview's activity is ready: its entry is readied. False: the command stops listening. */
    public boolean onActivityReady(T activity, Boolean wasVisible) {
        ActivityControlHelper.AnimationFactory factory = mHelper.prepareRecentsUI(activity, wasVisible, false,
                controller -> mRecentsViewController = controller);
        factory.createActivityController(getRecentsLaunchDuration());
        return false;
    }

    /**
     * The window animation: the overview's entry; when nothing was readied (the overview showed
     * already), a pause of the same length, so its end still comes.
     */
    public AnimatorSet createWindowAnimation(RemoteAnimationTargetCompat[] targets) {
        Log.d(TAG, "createWindowAnimation task=" + mTargetTaskId + " windows=" + targets.length);
        AnimatorSet anim = new AnimatorSet();
        if (mRecentsViewController != null) {
            anim.play(mRecentsViewController.getTarget());
        } else {
            anim.play(ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(getRecentsLaunchDuration()));
        }
        return anim;
    }

    public long getRecentsLaunchDuration() {
        return RECENTS_LAUNCH_DURATION;
    }
}
