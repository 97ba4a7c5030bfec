package com.miui.home.recents.anim;

import androidx.dynamicanimation.animation.SpringForce;

import com.miui.home.launcher.animate.SpringAnimationReflectUtils;

/**
 * One value of a MultiSpringDynamicAnimation and the spring that pulls it to its final position:
 * each frame moves the value and its velocity on by the time since the last frame, until the
 * spring rests there.
 */
public class SpringBundle {
    private final SpringForce mSpring;
    private float mValue;
    private float mVelocity;

    public SpringBundle(float startValue, float finalPosition, float stiffness, float dampingRatio) {
        mSpring = new SpringForce(finalPosition).setStiffness(stiffness).setDampingRatio(dampingRatio);
        mValue = startValue;
    }

    public float getValue() {
        return mValue;
    }

    public float getVelocity() {
        return mVelocity;
    }

    public void setStartVelocity(float velocity) {
        mVelocity = velocity;
    }

    /** Moves on by deltaT ms; true once the value rests at the final position (it is then set there). */
    boolean doAnimationFrame(long deltaT) {
        MultiSpringDynamicAnimation.MassState state = SpringAnimationReflectUtils.updateValues(mSpring, mValue, mVelocity, deltaT * 1000000L);
        if (state != null) {
            mValue = state.mValue;
            mVelocity = state.mVelocity;
        }
        if (state == null || SpringAnimationReflectUtils.isAtEquilibrium(mSpring, mValue, mVelocity)) {
            mValue = mSpring.getFinalPosition();
            mVelocity = 0f;
            return true;
        }
        return false;
    }
}
