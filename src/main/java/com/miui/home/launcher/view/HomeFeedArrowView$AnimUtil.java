/*
 * Drives a staged hint animation on a HomeFeedArrowView, moving and fading its arrow and line
 * paints. It reports alpha and vertical offset to an AlphaUpdateListener. initAnimtor builds the
 * stages and must run before startAnim, which chains them in one sequential AnimatorSet. The
 * stages are a 600 ms arrow sway, the same sway after a 400 ms pause, a fade-in followed by a
 * 34-unit move, then a delayed fade-out of the line. Each frame invalidates the view so it redraws
 * with the updated paints.
 */
package com.miui.home.launcher.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

class AnimUtil {
    private HomeFeedArrowView.AlphaUpdateListener mAlphaUpdateListener;
    private AnimatorSet mAnimatorSet;
    private ValueAnimator mEndAnimator;
    private ValueAnimator mFirstAnimator;
    private LinearInterpolator mLinearInterpolator;
    private AnimatorSet mSecondAnimSet;
    private AnimatorSet mThirdAnimSet;
    final HomeFeedArrowView arrowView;

    public AnimUtil(HomeFeedArrowView homeFeedArrowView, HomeFeedArrowView.AlphaUpdateListener alphaUpdateListener) {
        this.arrowView = homeFeedArrowView;
        this.mLinearInterpolator = new LinearInterpolator();
        this.mAlphaUpdateListener = alphaUpdateListener;
    }

    private void initFirstAnimator() {
        // Created only once, so later calls keep the existing animator and skip the setArrowBendOf
        // write.
        if (this.mFirstAnimator == null) {
            HomeFeedArrowView.setArrowBendOf(this.arrowView, 10.0f);
            // The values 0, 1, 0 swing the arrow out and back within 600 ms, passed to moveArrow
            // on each frame.
            this.mFirstAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f, 0.0f});
            this.mFirstAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    AnimUtil.this.arrowView.moveArrow(((Float) valueAnimator.getAnimatedValue()).floatValue());
                    AnimUtil.this.arrowView.invalidate();
                }
            });
            this.mFirstAnimator.setInterpolator(this.mLinearInterpolator);
            this.mFirstAnimator.setDuration(600);
        }
    }

    private void initFourthAnimator() {
        this.mEndAnimator = ValueAnimator.ofInt(new int[]{255, 0});
        this.mEndAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                // The arrow paint is held at alpha 0 while the line fades from 255 to 0. The
                // listener gets the fraction (128 gives about 0.502) and a zero offset with z
                // true.
                HomeFeedArrowView.arrowPaintOf(AnimUtil.this.arrowView).setAlpha(0);
                HomeFeedArrowView.linePaintOf(AnimUtil.this.arrowView).setAlpha(intValue);
                AnimUtil.this.mAlphaUpdateListener.onAlphaUpdate(((float) intValue) / 255.0f);
                AnimUtil.this.mAlphaUpdateListener.onTranslateY(0.0f, true);
                AnimUtil.this.arrowView.invalidate();
            }
        });
        this.mEndAnimator.setInterpolator(this.mLinearInterpolator);
        // Waits 1100 ms after the previous stage, then fades over 300 ms.
        this.mEndAnimator.setStartDelay(1100);
        this.mEndAnimator.setDuration(300);
    }

    private void initSecondAnimator() {
        this.mSecondAnimSet = new AnimatorSet();
        // Wraps the first animator so that its swing plays after a 400 ms pause.
        this.mSecondAnimSet.setStartDelay(400);
        this.mSecondAnimSet.play(this.mFirstAnimator);
    }

    private void initThirdAnimator() {
        // The first step of this set fades the arrow paint from 0 to 255 in 200 ms. It also
        // reports a zero offset with z true.
        ValueAnimator ofInt = ValueAnimator.ofInt(new int[]{0, 255});
        ofInt.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                HomeFeedArrowView.arrowPaintOf(AnimUtil.this.arrowView).setAlpha(intValue);
                AnimUtil.this.mAlphaUpdateListener.onAlphaUpdate(((float) intValue) / 255.0f);
                AnimUtil.this.mAlphaUpdateListener.onTranslateY(0.0f, true);
                AnimUtil.this.arrowView.invalidate();
            }
        });
        ofInt.setInterpolator(this.mLinearInterpolator);
        ofInt.setDuration(200);
        // The arrow then moves from 0 to 34 over 300 ms, and the same value is reported as the
        // offset with z false.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{0.0f, 34.0f});
        ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                AnimUtil.this.mAlphaUpdateListener.onTranslateY(floatValue, false);
                AnimUtil.this.arrowView.moveArrow(floatValue);
                AnimUtil.this.arrowView.invalidate();
            }
        });
        ofFloat.setInterpolator(this.mLinearInterpolator);
        ofFloat.setDuration(300);
        this.mThirdAnimSet = new AnimatorSet();
        this.mThirdAnimSet.setStartDelay(400);
        this.mThirdAnimSet.playSequentially(new Animator[]{ofInt, ofFloat});
    }

    void startAnim() {
        // A new set is built on each call, so clearAnim can cancel only the latest one.
        this.mAnimatorSet = new AnimatorSet();
        this.mAnimatorSet.playSequentially(new Animator[]{this.mFirstAnimator, this.mSecondAnimSet, this.mThirdAnimSet, this.mEndAnimator});
        this.mAnimatorSet.start();
    }

    public boolean clearAnim() {
        // Returns false when no set has been started or the last one has already ended.
        if (this.mAnimatorSet != null && this.mAnimatorSet.isRunning()) {
            this.mAnimatorSet.cancel();
            return true;
        }
        return false;
    }

    public void initAnimtor() {
        // The second set wraps the first animator, so the first must be built before
        // initSecondAnimator runs.
        initFirstAnimator();
        initSecondAnimator();
        initThirdAnimator();
        initFourthAnimator();
    }
}
