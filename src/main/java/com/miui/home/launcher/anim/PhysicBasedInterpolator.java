/*
 * Maps input to the position of an underdamped spring that starts at 0 with zero velocity and
 * settles at 1. Damping must be below 1 so the square root for the angular frequency is real and
 * non-zero.
 */
package com.miui.home.launcher.anim;

import android.view.animation.Interpolator;

public class PhysicBasedInterpolator implements Interpolator {

    private float A = -1;
    private float B;
    private float decayRate;
    private float angularFrequency;
    private float mass = 1;
    private float stiffness;
    private float damping;
    private float response;
    private float dampingCoefficient;

    public PhysicBasedInterpolator(float damping, float response) {
        this.damping = damping;
        this.response = response;

        stiffness = (float) (Math.pow(2 * Math.PI / response, 2) * mass);
        dampingCoefficient = (float) (4 * Math.PI * damping * mass / response);

        angularFrequency = (float) Math.sqrt(4 * mass * stiffness - dampingCoefficient * dampingCoefficient) / (2 * mass);
        decayRate = -(dampingCoefficient / 2 * mass);
        // With A = -1, B equals decayRate / angularFrequency, which makes the starting slope zero.
        B = ((0 - decayRate * A) / angularFrequency);
    }

    @Override
    public float getInterpolation(float input) {
        // The curve only approaches 1, so the end is pinned exactly.
        if (input == 1) return 1;

        return (float) (1 + Math.pow(Math.E, (decayRate * input))
                * (A * Math.cos(angularFrequency * input) + B * Math.sin(angularFrequency * input)));
    }
}
