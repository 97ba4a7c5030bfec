/*
 * Drives an androidx SpringAnimation and its SpringForce through non-public members by reflection,
 * looking each Method, Field or Class up on first use and caching it in a static field for later
 * calls. start copies the animation's value threshold into its spring before invoking the internal
 * start. animateToFinalPosition starts a stopped animation, or only redirects a running one.
 * cancel ends a running animation. updateValues steps the spring once and converts the library's
 * mass state into the recents MassState. Every reflective failure is caught and logged, and the
 * methods that return a value give false or null instead.
 */
package com.miui.home.launcher.animate;

import android.util.Log;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import com.miui.home.recents.anim.MultiSpringDynamicAnimation.MassState;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SpringAnimationReflectUtils {

    private static Method sIsAtEquilibriumMethod;
    private static Method sUpdateValuesMethod;
    private static Method sGetValueThresholdMethod;
    private static Method sSetValueThresholdMethod;
    private static Field sMassStateValueField;
    private static Field sMassStateVelocityField;
    private static Field sEndRequestField;
    private static Field sPendingPositionField;
    private static Method sStartAnimationInternalMethod;
    private static Method sEndAnimationInternalMethod;
    private static Class sMassStateClass;

    /**
     * A stopped animation gets a spring (one is created if absent), the new final position and a
     * full start. A running one only has its private pending position written, so it is not
     * restarted.
     */
    public static void animateToFinalPosition(SpringAnimation animation, float finalPosition) {
        try {
            // if spring was not set, just build a new one and set it.
            if (!animation.isRunning()) {
                if (animation.getSpring() == null) {
                    animation.setSpring(new SpringForce(finalPosition));
                }
                animation.getSpring().setFinalPosition(finalPosition);
                start(animation);
            } else {
                // The field is looked up once and reused for every later call on any
                // SpringAnimation.
                if (sPendingPositionField == null) {
                    sPendingPositionField = SpringAnimation.class.getDeclaredField("mPendingPosition");
                    sPendingPositionField.setAccessible(true);
                }
                sPendingPositionField.set(animation, finalPosition);
            }
        } catch (Exception e) {
            Log.e("SpringAnimationReflectUtils", "animateToFinalPosition error", e);
        }
    }

    /**
     * Does nothing for an animation that is not running. Otherwise it invokes the internal end
     * method with true.
     */
    public static void cancel(SpringAnimation animation) {
        try {

            if (animation.isRunning()) {
                if (sEndAnimationInternalMethod == null) {
                    sEndAnimationInternalMethod = DynamicAnimation.class.getDeclaredMethod("endAnimationInternal", boolean.class);
                    sEndAnimationInternalMethod.setAccessible(true);
                }
                sEndAnimationInternalMethod.invoke(animation, true);
            }
        } catch (Exception e) {
            Log.e("SpringAnimationReflectUtils", "cancel error", e);
        }
    }


    /**
     * The method is looked up on the class of the first SpringForce passed in, and that cached
     * Method is reused for every later instance. Any exception yields false.
     */
    public static boolean isAtEquilibrium(SpringForce springForce, float displacement, float velocity) {
        try {
            if (sIsAtEquilibriumMethod == null) {
                sIsAtEquilibriumMethod = springForce.getClass().getDeclaredMethod("isAtEquilibrium", float.class, float.class);
                sIsAtEquilibriumMethod.setAccessible(true);
            }
            return (boolean) sIsAtEquilibriumMethod.invoke(springForce, displacement, velocity);
        } catch (Exception e) {
            Log.e("SpringAnimationReflectUtils", "updateValues error", e);
            return false;
        }
    }

    /**
     * Reads the threshold from the DynamicAnimation side and pushes it into the animation's
     * spring, so both use the same value.
     */
    private static void resetForceValueThreshold(SpringAnimation animation) {
        try {
            final SpringForce springForce = animation.getSpring();
            if (sGetValueThresholdMethod == null) {
                sGetValueThresholdMethod = DynamicAnimation.class.getDeclaredMethod("getValueThreshold");
                sGetValueThresholdMethod.setAccessible(true);
            }
            setValueThreshold(springForce, sGetValueThresholdMethod.invoke(animation));
        } catch (Exception e) {
            Log.e("SpringAnimationReflectUtils", "resetForceValueThreshold error", e);
        }
    }

    /**
     * Method.invoke unboxes and widens the argument, so the boxed Float returned by
     * getValueThreshold is accepted for the double parameter.
     */
    public static void setValueThreshold(SpringForce springForce, Object valueThreshold) {
        try {
            if (sSetValueThresholdMethod == null) {
                sSetValueThresholdMethod = springForce.getClass().getDeclaredMethod("setValueThreshold", double.class);
                sSetValueThresholdMethod.setAccessible(true);
            }
            sSetValueThresholdMethod.invoke(springForce, valueThreshold);
        } catch (Exception e) {
            Log.e("SpringAnimationReflectUtils", "setValueThreshold error", e);
        }
    }


    /**
     * A null animation is ignored. The threshold is copied before the internal start so the spring
     * already has it when the animation begins.
     */
    public static void start(SpringAnimation animation) {
        if (animation != null) {
            resetForceValueThreshold(animation);
            startAnimationInternal(animation);
        }
    }

    private static void startAnimationInternal(SpringAnimation animation) {
        try {
            // The internal start is skipped when the animation is already running.
            if (!animation.isRunning()) {
                if (sStartAnimationInternalMethod == null) {
                    sStartAnimationInternalMethod = DynamicAnimation.class.getDeclaredMethod("startAnimationInternal");
                    sStartAnimationInternalMethod.setAccessible(true);
                }
                sStartAnimationInternalMethod.invoke(animation);
            }
        } catch (Exception e) {
            Log.e("SpringAnimationReflectUtils", "startAnimationInternal error", e);
        }
    }

    public static MassState updateValues(SpringForce springForce, double lastDisplacement, double lastVelocity, long deltaT) {
        try {
            // Integer division truncates the delta, e.g. 16,666,667 becomes 16.
            final long dT = deltaT / 1000000;
            if (sUpdateValuesMethod == null) {
                sUpdateValuesMethod = springForce.getClass().getDeclaredMethod("updateValues", double.class, double.class, long.class);
                sUpdateValuesMethod.setAccessible(true);
            }
            // MassState is a nested class of DynamicAnimation, so it is loaded by its binary name
            // rather than referenced directly.
            if (sMassStateClass == null) {
                sMassStateClass = Class.forName("androidx.dynamicanimation.animation.DynamicAnimation$MassState");
            }
            if (sMassStateValueField == null) {
                sMassStateValueField = sMassStateClass.getDeclaredField("mValue");
                sMassStateValueField.setAccessible(true);
            }
            if (sMassStateVelocityField == null) {
                sMassStateVelocityField = sMassStateClass.getDeclaredField("mVelocity");
                sMassStateVelocityField.setAccessible(true);
            }
            Object obj = sUpdateValuesMethod.invoke(springForce, lastDisplacement, lastVelocity, dT);

            // Copies the library object's value and velocity as floats into a new recents
            // MassState. Callers must handle the null returned on failure.
            return new MassState(sMassStateValueField.getFloat(obj), sMassStateVelocityField.getFloat(obj));
        } catch (Exception e) {
            Log.e("SpringAnimationReflectUtils", "updateValues error", e);
            return null;
        }
    }
}
