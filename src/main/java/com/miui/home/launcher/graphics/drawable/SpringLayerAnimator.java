package com.miui.home.launcher.graphics.drawable;

import androidx.dynamicanimation.animation.DynamicAnimation;

/**
 * Springs one value of an icon layer (its size while the user goes home into the icon) from where
 * it is to a new target; the listener hears every step. Runs on the UI thread.
 */
public class SpringLayerAnimator implements DynamicAnimation.OnAnimationUpdateListener, DynamicAnimation.OnAnimationEndListener {
    private final SpringLayerAnimator$SpringFloatValue mValue;
    private final SpringLayerAnimator$AnimatorUpdateListener mListener;
    private float mCurrentValue;

    SpringLayerAnimator(SpringLayerAnimator$AnimatorUpdateListener listener, float dampingRatio, float response) {
        mListener = listener;
        mValue = new SpringLayerAnimator$SpringFloatValue(this, this, dampingRatio, response);
    }

    /** Springs the value from from to to, starting at rest. */
    void animateTo(float from, float to) {
        mCurrentValue = from;
        SpringLayerAnimator$SpringFloatValue.callSetValues(mValue, from, to, 0.0f);
        mValue.start();
    }

    boolean isRunning() {
        return SpringLayerAnimator$SpringFloatValue.callIsRunning(mValue);
    }

    void cancel() {
        SpringLayerAnimator$SpringFloatValue.callCancel(mValue);
    }

    public float getValue() {
        return mCurrentValue;
    }

    @Override
    public void onAnimationUpdate(DynamicAnimation animation, float value, float velocity) {
        mCurrentValue = value;
        mListener.onAnimationUpdate(this);
    }

    @Override
    public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
        mCurrentValue = value;
        mListener.onAnimationUpdate(this);
    }
}
