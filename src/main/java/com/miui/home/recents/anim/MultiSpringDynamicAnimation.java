package com.miui.home.recents.anim;

/**
 * A spring animation of several values at once (recents' task views). What other code uses of it
 * so far is the state of one spring's mass after a step (SpringAnimationReflectUtils.updateValues).
 */
public class MultiSpringDynamicAnimation {
    /** Where a spring's mass is and how fast it moves, after one step of the spring. */
    public static class MassState {
        public float mValue;
        public float mVelocity;

        public MassState(float value, float velocity) {
            mValue = value;
            mVelocity = velocity;
        }
    }
}
