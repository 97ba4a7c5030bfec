/*
 * Phone version of the depth unlock animation: camera depth -1500, delay ratio from the
 * unlock_anim_layer setting (default 20, giving 0.2) and up to 20 ms of jitter. Each shown view
 * gets a depth spring and an alpha spring. Each frame of the depth spring goes through
 * UserPresentAnimationUpdateListener into updateViewTransform, which reprojects the view. The
 * alpha spring goes from 0 to 1. Springs are cached in view tags and reused, mAllAnimationViewNum
 * counts views still animating, and endAnimation cancels the cached springs for the current mod
 * mode before resetting the view.
 */
package com.miui.home.launcher.compat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.miui.home.R;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.animate.SpringAnimator;
import com.miui.home.launcher.common.DeviceLevelUtils;
import com.pelmelio.mods;

class UserPresentAnimationCompatV12Phone extends UserPresentAnimationCompatV12Base {

    private final AnimatorListenerAdapter mAnimatorListener;

    UserPresentAnimationCompatV12Phone(Launcher launcher) {
        super(launcher, -1500, getUnlockAminLayerValue(), 20.0f);

        mAnimatorListener = new AnimatorListenerAdapter() {

            public void onAnimationEnd(Animator animator) {
                // Matches the increment at the start of show; only the depth spring carries this
                // listener, so each shown view is counted down once.
                --mAllAnimationViewNum;
            }

        };
    }

    private void endAnimation(View view, int viewAnimation) {
        // Does nothing when the tag is empty or holds something other than a SpringAnimator.
        if (view.getTag(viewAnimation) instanceof SpringAnimator) {
            ((SpringAnimator) view.getTag(viewAnimation)).cancel();
        }
    }

    public static float getAnimTimeValue() {
        // Setting is a percentage: the default 50 becomes 0.5.
        return mods.getIntofSettings("unlock_anim_time", 50) / 100.0f;
    }

    /**
     * When an animator is already cached under the key, begin, end, bounce and time are ignored,
     * so setting changes do not reach that view's existing spring.
     */
    private SpringAnimator getSpringAnimator(View view, int tagKey, float begin, float end, float bounce, float aminTime) {
        SpringAnimator animator;
        if (view.getTag(tagKey) instanceof SpringAnimator) {
            animator = (SpringAnimator) view.getTag(tagKey);
        } else {
            animator = new SpringAnimator(bounce, aminTime, begin, end);
            view.setTag(tagKey, animator);
        }
        return animator;
    }

    public static float getUnlockAminLayerValue() {
        return mods.getIntofSettings("unlock_anim_layer", 20) / 100.0f;
    }

    public static float getUnlockAnimAlphaValue() {
        return mods.getIntofSettings("unlock_anim_alpha", 50) / 100.0f;
    }

    public static float getUnlockAnimBounceValue() {
        // Inverted percentage: higher settings mean more bounce; the default 40 gives 0.6 and 100
        // gives 0.
        return (100.0f - mods.getIntofSettings("unlock_anim_bounce", 40)) / 100.0f;
    }

    @Override
    public void endAnimation(View view) {
        if (mods.getInt("bouncy_unlock_animation") != 0) {
            if (mods.getInt("special_bouncy_unlock_animation") != 0) {
                endAnimation(view, R.id.user_present_animation_child_to_pivot_x);
                endAnimation(view, R.id.wallpaper_info_dialog);
            } else {
                endAnimation(view, R.id.user_present_animation_child_to_pivot_x);
                endAnimation(view, R.id.show_hide_desktop_anim);
            }
        } else {
            endAnimation(view, R.id.view_animation_alpha);
            endAnimation(view, R.id.view_animation_z);
            endAnimation(view, R.id.user_present_animation_child_to_pivot_x);
            endAnimation(view, R.id.vertical_anim_view);
        }
        // Springs are cancelled first, so none of them can apply values again after the reset.
        resetView(view);
    }

    public void updateViewTransform(int xValue, int yValue, View view, float animatorValue) {
        // The shared conversion array is read at once, before any other conversion can overwrite
        // it.
        float[] toFloatArray = conversionValueFrom3DTo2D(xValue, yValue, animatorValue);
        if (!ignoreTranslation(view)) {
            view.setTranslationX(toFloatArray[0]);
        }
        view.setTranslationY(toFloatArray[1]);
        view.setScaleX(toFloatArray[2]);
        view.setScaleY(toFloatArray[2]);
    }

    @Override
    void showUserPresentAnimation(View view, int delay, boolean ignoreTranslation) {
        int intValue;
        int intValue2;
        float focusValue;
        int animationViewId;
        // Counts this view as animating until the depth spring's end listener counts it down.
        this.mAllAnimationViewNum++;
        if (mods.getInt("bouncy_unlock_animation") != 0) {
            if (mods.getInt("special_bouncy_unlock_animation") != 0) {
                // In special mode only one tag is read, so intValue stays 0.
                intValue2 = view.getTag(R.id.uninstall_dialog_post) instanceof Integer ? 1 : 0;
                intValue = 0;
                if (intValue2 != 0) {
                    intValue2 = ((Integer) view.getTag(R.id.uninstall_dialog_post)).intValue();
                    view.setTag(R.id.uninstall_dialog_post, null);
                }
                focusValue = -1600.0f;
                animationViewId = R.id.wallpaper_info_dialog;
            } else {
                intValue = 0;
                if (view.getTag(R.id.expandable_view) instanceof Integer) {
                    intValue2 = ((Integer) view.getTag(R.id.expandable_view)).intValue();
                    view.setTag(R.id.expandable_view, null);
                } else {
                    intValue2 = 0;
                }
                if (view.getTag(R.id.delete_animation_view) instanceof Integer) {
                    intValue = ((Integer) view.getTag(R.id.delete_animation_view)).intValue();
                    view.setTag(R.id.delete_animation_view, null);
                }
                animationViewId = R.id.show_hide_desktop_anim;
                // Evaluates to 3500, a positive start depth, unlike the -1600 used in the other
                // two modes.
                focusValue = (float) ((int) (((long) -350000) / -100l));
            }
        } else {
            intValue = 0;
            if (view.getTag(R.id.uninstall_app_recycler) instanceof Integer) {
                intValue2 = ((Integer) view.getTag(R.id.uninstall_app_recycler)).intValue();
                view.setTag(R.id.uninstall_app_recycler, null);
            } else {
                intValue2 = 0;
            }
            if (view.getTag(R.id.uninstall_dialog) instanceof Integer) {
                intValue = ((Integer) view.getTag(R.id.uninstall_dialog)).intValue();
                view.setTag(R.id.uninstall_dialog, null);
            }
            animationViewId = R.id.vertical_anim_view;
            focusValue = -1600.0f;
        }
        // The animated value is the camera depth given to updateViewTransform on each frame,
        // moving from focusValue to 0.
        SpringAnimator springAnimator = getSpringAnimator(view, animationViewId, focusValue, 0.0f, getUnlockAnimBounceValue(), getAnimTimeValue());
        // Devices with a high animation rate start the spring at rest; others start with velocity
        // 10.
        float f = DeviceLevelUtils.isHighAnimationRate() ? 0.0f : 10.0f;
        springAnimator.setStartVelocity(f);
        springAnimator.setUpdateListener(new UserPresentAnimationUpdateListener(this, intValue2, intValue, view));
        springAnimator.setAnimatorListenerAdapter(mAnimatorListener);
        springAnimator.startDelay(delay);

        // The alpha spring is cached under the child_to_pivot_x key, which endAnimation cancels in
        // every mode. It uses a fixed bounce of 0.75 and its time comes from the alpha setting.
        springAnimator = getSpringAnimator(view, R.id.user_present_animation_child_to_pivot_x, 0.0f, 1.0f, 0.75f, getUnlockAnimAlphaValue());
        // A new listener is set on each show and replaces the one left on the reused animator.
        springAnimator.setUpdateListener( alpha -> {
                view.setAlpha(alpha);
        });
        springAnimator.startDelay(delay);
    }

}
