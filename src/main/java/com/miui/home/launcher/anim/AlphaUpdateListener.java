package com.miui.home.launcher.anim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Keeps a view's visibility in step with its alpha while an alpha animation runs and when it
 * ends: a view that fades out completely goes invisible (it no longer takes touches), one that
 * fades in shows.
 */
public class AlphaUpdateListener extends AnimationSuccessListener implements ValueAnimator.AnimatorUpdateListener {
    /** Below this alpha a view counts as gone. */
    private static final float ALPHA_CUTOFF_THRESHOLD = 0.01f;

    private final View mView;

    public AlphaUpdateListener(View view) {
        mView = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // A view fading in must show from the first frame.
        mView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        updateVisibility(mView);
    }

    @Override
    public void onAnimationSuccess(Animator animator) {
        updateVisibility(mView);
    }

    public static void updateVisibility(View view) {
        if (view.getAlpha() < ALPHA_CUTOFF_THRESHOLD && view.getVisibility() != View.INVISIBLE) {
            view.setVisibility(View.INVISIBLE);
        } else if (view.getAlpha() >= ALPHA_CUTOFF_THRESHOLD && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
