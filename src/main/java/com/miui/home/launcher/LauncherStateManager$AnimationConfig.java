package com.miui.home.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import com.miui.home.launcher.anim.AnimatorPlaybackController;
import com.miui.home.recents.util.MultiAnimationEndDetector;

/**
 * The LauncherStateManager's running transition: its animator set and target state, the
 * controller of a user-driven one, the duration and whether the user controls it. It listens to
 * the set so a finished one is forgotten.
 */
public class LauncherStateManager$AnimationConfig extends AnimatorListenerAdapter {
    public long duration;
    public boolean userControlled;
    public AnimatorPlaybackController playbackController;
    private AnimatorSet mCurrentAnimation;
    private LauncherState mTargetState;
    private MultiAnimationEndDetector mDetector;

    static AnimatorSet getCurrentAnimation(LauncherStateManager$AnimationConfig config) {
        return config.mCurrentAnimation;
    }

    static void setCurrentAnimation(LauncherStateManager$AnimationConfig config, AnimatorSet anim) {
        config.mCurrentAnimation = anim;
    }

    static LauncherState getTargetState(LauncherStateManager$AnimationConfig config) {
        return config.mTargetState;
    }

    /**
     * Cancels whatever runs (the controller's set, the current set, the detector's animations) and
     * forgets it, so a new transition starts clean.
     */
    public void reset() {
        duration = 0;
        userControlled = false;
        resetPlaybackController();
        if (mCurrentAnimation != null) {
            AnimatorSet anim = mCurrentAnimation;
            mCurrentAnimation = null;
            anim.removeListener(this);
            anim.cancel();
        }
        mTargetState = null;
        if (mDetector != null) {
            MultiAnimationEndDetector detector = mDetector;
            mDetector = null;
            detector.cancel();
        }
    }

    public void resetPlaybackController() {
        if (playbackController != null) {
            AnimatorPlaybackController controller = playbackController;
            playbackController = null;
            if (controller.getTarget() == mCurrentAnimation) {
                mCurrentAnimation = null;
                controller.getTarget().removeListener(this);
            }
            controller.getTarget().cancel();
        }
    }

    public void setAnimation(AnimatorSet anim, LauncherState targetState) {
        mCurrentAnimation = anim;
        mTargetState = targetState;
        if (anim != null) {
            anim.addListener(this);
        }
    }

    /** The detector's animations ending (or its cancel) make the config forget it. */
    public void setDetector(MultiAnimationEndDetector detector) {
        mDetector = detector;
        if (detector != null) {
            detector.addEndRunnable(new LauncherStateManagerAnimationConfigRunnable(this));
        }
    }

    static void clearDetectorOf(LauncherStateManager$AnimationConfig config) {
        config.mDetector = null;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (playbackController != null && playbackController.getTarget() == animation) {
            playbackController = null;
        }
        if (mCurrentAnimation == animation) {
            mCurrentAnimation = null;
            mTargetState = null;
        }
    }
}
