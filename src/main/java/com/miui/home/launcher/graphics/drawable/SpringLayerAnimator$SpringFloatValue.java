/*
 * Holds one float that a SpringAnimation drives, so an animator can spring a plain number instead
 * of a view property. The VALUE property reads and writes mValue, setValues primes the start,
 * target and velocity, and start runs the spring. Frame updates and the end are reported to the
 * listeners given to the constructor. The static call helpers are how other classes reach the
 * private methods.
 */
package com.miui.home.launcher.graphics.drawable;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.FloatPropertyCompat;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import com.miui.home.launcher.animate.SpringAnimationReflectUtils;
import com.miui.home.launcher.animate.SpringAnimator;

class SpringLayerAnimator$SpringFloatValue {
    /**
     * Connects the spring to the private field; the spring writes each frame's value through
     * setValue.
     */
    private static final FloatPropertyCompat<SpringLayerAnimator$SpringFloatValue> VALUE = new FloatPropertyCompat<SpringLayerAnimator$SpringFloatValue>("value") {
        @Override
        public float getValue(SpringLayerAnimator$SpringFloatValue object) {
            return object.getValue();
        }

        @Override
        public void setValue(SpringLayerAnimator$SpringFloatValue object, float value) {
            object.setValue(value);
        }
    };
    private final SpringAnimation mSpring;
    private float mValue;

    private boolean isRunning() {
        return this.mSpring.isRunning();
    }

    /**
     * Cancel and start go through SpringAnimationReflectUtils rather than the spring's own
     * methods.
     */
    private void cancel() {
        SpringAnimationReflectUtils.cancel(this.mSpring);
    }

    SpringLayerAnimator$SpringFloatValue(DynamicAnimation.OnAnimationUpdateListener listener, DynamicAnimation.OnAnimationEndListener endListener, float dampingRatio, float stiffness) {
        // The target is 0 until setValues changes it. Stiffness passes through
        // SpringAnimator.stiffnessConvert before the spring uses it.
        this.mSpring = new SpringAnimation(this, VALUE, 0.0f).setSpring(new SpringForce(0.0f).setDampingRatio(dampingRatio).setStiffness(SpringAnimator.stiffnessConvert(stiffness)));
        this.mSpring.addUpdateListener(listener);
        this.mSpring.addEndListener(endListener);
    }

    static boolean callIsRunning(SpringLayerAnimator$SpringFloatValue value) {
        return value.isRunning();
    }

    static void callSetValues(SpringLayerAnimator$SpringFloatValue value, float start, float end, float velocity) {
        value.setValues(start, end, velocity);
    }

    static void callCancel(SpringLayerAnimator$SpringFloatValue value) {
        value.cancel();
    }

    private float getValue() {
        return this.mValue;
    }

    private void setValue(float newValue) {
        this.mValue = newValue;
    }

    /**
     * mValue is also set to start, so a read before the first frame already returns it. For
     * example, setValues(0.2, 1, 0) reads 0.2 at once and then springs toward 1. Call this before
     * start, because the spring takes its start value and velocity when it begins.
     */
    private void setValues(float start, float end, float velocity) {
        this.mValue = start;
        this.mSpring.setStartValue(start);
        this.mSpring.getSpring().setFinalPosition(end);
        this.mSpring.setStartVelocity(velocity);
    }

    public void start() {
        SpringAnimationReflectUtils.start(this.mSpring);
    }
}
