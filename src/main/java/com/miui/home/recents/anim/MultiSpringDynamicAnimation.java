package com.miui.home.recents.anim;

import java.util.ArrayList;

/**
 * A spring animation of several values at once (recents' task views): each SpringBundle is a
 * value and its spring; on every frame (AnimationHandler) all of them move on, the update
 * listeners see the new values, and when every spring rests the animation ends. Other code also
 * uses the state of one spring's mass after a step (SpringAnimationReflectUtils.updateValues).
 */
public class MultiSpringDynamicAnimation implements AnimationFrameCallback {
    /** Where a spring's mass is and how fast it moves, after one step of the spring. */
    public static class MassState {
        public float mValue;
        public float mVelocity;

        public MassState(float value, float velocity) {
            mValue = value;
            mVelocity = velocity;
        }
    }

    private final ArrayList<SpringBundle> mSpringBundles = new ArrayList<>();
    private final ArrayList<Runnable> mUpdateListeners = new ArrayList<>();
    private final ArrayList<Runnable> mEndListeners = new ArrayList<>();
    private long mLastFrameTime;
    private boolean mRunning;

    public void addSpringBundle(SpringBundle springBundle) {
        mSpringBundles.add(springBundle);
    }

    /** Runs after every frame, once all values have moved. */
    public void addUpdateListener(Runnable listener) {
        mUpdateListeners.add(listener);
    }

    /** Runs when every spring rests, or the animation is cancelled. */
    public void addEndListener(Runnable listener) {
        mEndListeners.add(listener);
    }

    public boolean isRunning() {
        return mRunning;
    }

    /** Starts on the next frame of this (looper) thread; a running animation goes on as it is. */
    public void start() {
        if (mRunning) {
            return;
        }
        mRunning = true;
        mLastFrameTime = 0;
        AnimationHandler.getInstance().addAnimationFrameCallback(this);
    }

    /** Stops where the values are. */
    public void cancel() {
        if (mRunning) {
            AnimationHandler.getInstance().removeCallback(this);
            endAnimation();
        }
    }

    private void endAnimation() {
        mRunning = false;
        for (Runnable listener : new ArrayList<>(mEndListeners)) {
            listener.run();
        }
    }

    private void forEachSpringBundle(MultiSpringDynamicAnimation$Callback callback) {
        for (SpringBundle springBundle : mSpringBundles) {
            callback.apply(springBundle);
        }
    }

    /** One frame: the first only notes the time; later ones move every value on. True when all rest. */
    @Override
    public boolean doAnimationFrame(long frameTime) {
        if (mLastFrameTime == 0) {
            mLastFrameTime = frameTime;
            return false;
        }
        boolean[] results = {true};
        forEachSpringBundle(new MultiSpringDynamicAnimation$SpringFrameStep(this, frameTime, results));
        mLastFrameTime = frameTime;
        for (Runnable listener : new ArrayList<>(mUpdateListeners)) {
            listener.run();
        }
        if (results[0]) {
            endAnimation();
        }
        return results[0];
    }

    /** One spring's step of a frame: results[0] stays true only while every spring rests. */
    public void doSpringBundleFrame(long frameTime, boolean[] results, SpringBundle springBundle) {
        if (!springBundle.doAnimationFrame(frameTime - mLastFrameTime)) {
            results[0] = false;
        }
    }
}
