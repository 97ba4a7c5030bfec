/*
 * Passes each spring frame value to the phone animation, together with the view and the pivot
 * offsets fixed when show read them. A new instance is made on every show call.
 */
package com.miui.home.launcher.compat;

import android.view.View;

import com.miui.home.launcher.animate.SpringAnimator;

// Applies the 3D-to-2D transform of the view on each animation frame.
public final class UserPresentAnimationUpdateListener implements SpringAnimator.UpdateListener {

    private final UserPresentAnimationCompatV12Phone phone;
    private final int offsetX;
    private final int offsetY;
    private final View view;

    public UserPresentAnimationUpdateListener(UserPresentAnimationCompatV12Phone phone, int offsetX, int offsetY, View view) {
        this.phone = phone;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(float animatorValue) {
        // The frame value is used as the camera depth for reprojecting the view.
        phone.updateViewTransform(offsetX, offsetY, view, animatorValue);
    }

}
