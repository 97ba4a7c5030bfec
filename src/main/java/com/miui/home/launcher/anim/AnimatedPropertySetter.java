/*
 * Queues property animations onto a shared AnimatorSetBuilder instead of setting values at once.
 * Each animation takes the duration current at the time of its call, so setDuration affects only
 * later calls, and nothing starts until the builder's set is played.
 */
package com.miui.home.launcher.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.util.Property;
import android.view.View;

public class AnimatedPropertySetter extends PropertySetter {
    private long mDuration;
    private final AnimatorSetBuilder mStateAnimator;

    public AnimatedPropertySetter(long duration, AnimatorSetBuilder builder) {
        mDuration = duration;
        mStateAnimator = builder;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public <T> void setFloat(T target, Property<T, Float> property, float value, TimeInterpolator interpolator) {
        // A target already at the value gets no animator, so a repeated call adds nothing to the
        // builder.
        if (property.get(target) != value) {
            Animator anim = ObjectAnimator.ofFloat(target, property, value);
            anim.setDuration(mDuration).setInterpolator(interpolator);
            mStateAnimator.play(anim);
        }
    }

    public void setViewAlpha(View view, float alpha, TimeInterpolator interpolator) {
        if (view == null) {
            return;
        }
        // When alpha already matches, no animation is queued but the visibility update still runs.
        if (view.getAlpha() == alpha) {
            AlphaUpdateListener.updateVisibility(view);
            return;
        }
        Animator anim = ObjectAnimator.ofFloat(view, View.ALPHA, alpha);
        anim.addListener(new AlphaUpdateListener(view));
        anim.setDuration(mDuration).setInterpolator(interpolator);
        mStateAnimator.play(anim);
    }
}
