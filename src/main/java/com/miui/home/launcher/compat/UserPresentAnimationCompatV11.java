/*
 * Runs a spring-driven entrance for a view: the prepare step hides the view by setting alpha to 0,
 * and the show step measures how far the view's centre is from a fixed pivot. From that distance
 * it derives the starting scale, damping, stiffness, the starting Y offset and velocity, and a
 * start delay. Four springs (translation Y, alpha, scale X and scale Y) are built up front and
 * started together after the delay. For item icons with a title container, the title fades in
 * separately after twice that delay.
 */
package com.miui.home.launcher.compat;

import android.view.View;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.ItemIcon;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.animate.SpringAnimator;
import com.miui.home.launcher.common.Utilities;

public class UserPresentAnimationCompatV11 extends UserPresentAnimationCompatComplex {
    /**
     * Pivot is the horizontal screen centre, 100 px above the top edge, computed once at
     * construction, so later screen-width changes are not picked up.
     */
    private final int[] mPoivt;
    /**
     * Scratch buffer reused by every show call and overwritten by getLocationInWindow.
     */
    private final int[] mTmpLocation = new int[2];

    UserPresentAnimationCompatV11(Launcher launcher) {
        super(launcher);
        mPoivt = new int[]{(int) (DeviceConfig.getScreenWidth() / 2.0f), -100};
    }

    void prepareUserPresentAnimation(View view) {
        if (view == null) {
            return;
        }
        view.setAlpha(0.0f);
    }

    void showUserPresentAnimation(View view) {
        int vHalfWidth;
        int distance;
        float startVelocity;
        float startValue;
        view.getLocationInWindow(mTmpLocation);
        vHalfWidth = view.getWidth() / 2;
        int vHalfHeight = view.getHeight() / 2;
        int offsetX = (mTmpLocation[0] + vHalfWidth) - mPoivt[0];
        int offsetY = (mTmpLocation[1] + vHalfHeight) - mPoivt[1];
        distance = Utilities.calcDistance(offsetX, offsetY);
        // Integer division before widening to float: a distance of 1000 gives 300, so the Y spring
        // starts at 450 px below rest.
        startVelocity = 300000 / distance;
        boolean isItemIcon = view instanceof ItemIcon;
        // Closer views start larger; icons may shrink to 0.2, others no lower than 0.8. At
        // distance 1000 the computed value is 0.573, which icons keep and other views raise to
        // 0.8.
        startValue = Math.max(1.0f - ((distance * 1.0f) / 2340), isItemIcon ? 0.2f : 0.8f);
        // Farther views get less damping and a stiffer spring, each capped at 0.2 of change: at
        // distance 1000, damping is 0.833 and the stiffness input is 0.625.
        float dampingRatio = 1.0f - Math.min(((distance * 1.0f) / 6000), 0.2f);
        float stiffness = SpringAnimator.stiffnessConvert(0.5f + Math.min(((distance * 1.0f) / 8000), 0.2f));
        SpringForce springForce = SpringAnimator.getSpringForce(0.0f, dampingRatio, stiffness);
        final SpringAnimation translationYAnim = new SpringAnimation(view, DynamicAnimation.TRANSLATION_Y)
                .setSpring(springForce).setStartValue(startVelocity * 1.5f);
        // The upward velocity also shrinks with distance: at 1000 it is -5000 px/s.
        translationYAnim.setStartVelocity(-5000000 / distance);
        // Same damping and stiffness but resting at 1, shared by the alpha and both scale springs.
        springForce = SpringAnimator.getSpringForce(1.0f, dampingRatio, stiffness);
        final SpringAnimation alphaAnim = new SpringAnimation(view, DynamicAnimation.ALPHA).setSpring(springForce).setStartValue(0.0f);
        final SpringAnimation scaleXAnim = new SpringAnimation(view, DynamicAnimation.SCALE_X).setSpring(springForce)
                .setStartValue(startValue);
        final SpringAnimation scaleYAnim = new SpringAnimation(view, DynamicAnimation.SCALE_Y).setSpring(springForce)
                .setStartValue(startValue);
        // Delay grows by 1 ms per 16 px beyond 480 px; at 1000 px it is 32 ms, and anything within
        // 480 px starts at once.
        long delay = Math.max(0, distance / 16 - 30);
        Utilities.useViewToPostDelay(() -> {
            translationYAnim.start();
            alphaAnim.start();
            scaleXAnim.start();
            scaleYAnim.start();
        }, delay);
        if (isItemIcon) {
            ItemIcon itemIcon = (ItemIcon) view;
            if (itemIcon.getTitleContainer() != null) {
                SpringForce titleSpringForce = SpringAnimator.getSpringForce(1.0f, 0.9f, SpringAnimator.stiffnessConvert(0.7f));
                final SpringAnimation titleAlphaAnim = new SpringAnimation(itemIcon.getTitleContainer(), DynamicAnimation.ALPHA)
                        .setSpring(titleSpringForce).setStartValue(0.0f);
                // Title fade waits twice the view's delay, 64 ms in the 1000 px example, so it
                // follows the icon.
                Utilities.useViewToPostDelay(() -> {
                    titleAlphaAnim.start();
                }, delay * 2);
            }
        }
    }
}
