/*
 * Base for depth-styled unlock animations, split into a prepare step and a show step that talk
 * through view tags. Prepare gives each view a delay from its distance to a pivot (screen centre
 * horizontally, height/2.5 vertically), plus random jitter. It stores the view's offset from the
 * pivot and sets the start state: alpha 0, plus scale and translation projected through CameraLite
 * at a fixed camera depth. Show reads and clears the delay, makes it relative to the smallest
 * delay seen so far, clamps it to 0..300 ms and passes it to the subclass. The instance registers
 * for device-profile changes so the pivot is recomputed.
 */
package com.miui.home.launcher.compat;

import android.graphics.PointF;
import android.view.View;

import com.miui.home.R;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.DeviceProfile;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.util.CameraLite;
import com.pelmelio.mods;

public abstract class UserPresentAnimationCompatV12Base extends UserPresentAnimationCompatComplex implements DeviceProfile.OnDeviceProfileChangeListener {
    /**
     * Single shared result array: each conversion call overwrites it, so callers must read the
     * values before converting again.
     */
    private final float[] mAnimationValue = new float[3];
    private final float mCameraTranslationZ;
    private final float mDelayDistanceRatio;
    private final float mDelayRandomRatio;
    protected final int[] LOCATION = new int[2];
    /**
     * MAX_VALUE means no view has been prepared since the last reset; show then skips making
     * delays relative.
     */
    protected int mMinDelay = Integer.MAX_VALUE;
    protected int[] mPivot;

    UserPresentAnimationCompatV12Base(Launcher launcher, float cameraTranslationZ, float delayDistanceRatio, float delayRandomRatio) {
        super(launcher);
        changePivot();
        mCameraTranslationZ = cameraTranslationZ;
        mDelayDistanceRatio = delayDistanceRatio;
        mDelayRandomRatio = delayRandomRatio;
        launcher.addOnDeviceProfileChangeListener(this);
    }

    private void changePivot() {
        mPivot = new int[]{(int) (DeviceConfig.getScreenWidth() / 2.0d), (int) (DeviceConfig.getScreenHeight() / 2.5d)};
    }

    public abstract void endAnimation(View view);

    /**
     * Projects the offset (i, i2) at depth f to 2D and returns the shift from the original point
     * in [0] and [1], plus the projected size of a unit length at that depth in [2], used as the
     * scale.
     */
    protected float[] conversionValueFrom3DTo2D(int i, int i2, float f) {
        PointF calculationValueByRatio = CameraLite.to2D(i, i2, f);
        float f2 = calculationValueByRatio.x;
        float f3 = calculationValueByRatio.y;
        float value2D = CameraLite.valueTo2D(1.0f, f);
        float[] animationValue = mAnimationValue;
        animationValue[0] = f2 - ((float) i);
        animationValue[1] = f3 - ((float) i2);
        animationValue[2] = value2D;
        return animationValue;
    }

    public void onDeviceProfileChanged(DeviceProfile deviceProfile) {
        changePivot();
    }

    public void prepareAnimation() {
        // The smallest delay is reset only when mPreparedScreenId is -1, and this happens before
        // the superclass prepare runs.
        if (mPreparedScreenId == -1) {
            mMinDelay = Integer.MAX_VALUE;
        }
        super.prepareAnimation();
    }

    protected void prepareUserPresentAnimation(View view) {
        // A delay tag means the view is already prepared, so repeated prepares do nothing until
        // show clears the tag.
        if (view != null && view.getTag(R.id.user_present_animation_delay) == null) {
            // Running animations are cancelled before the view's position is measured.
            endAnimation(view);
            view.getLocationInWindow(LOCATION);
            int[] pivot = mPivot;
            int width = view.getWidth();
            int[] location = LOCATION;
            int i2 = (width / 2) + location[0];
            int i3 = (view.getHeight() / 2) + location[1];
            // With a distance ratio of 0.2 and a random ratio of 20, a view 500 px from the pivot
            // gets 100 ms plus 0 to 19 ms.
            int calcDistance = (int) ((((float) Utilities.calcDistance(i2 - pivot[0], i3 - pivot[1])) * mDelayDistanceRatio) + Math.floor(Math.random() * mDelayRandomRatio));
            view.setTag(R.id.user_present_animation_delay, Integer.valueOf(calcDistance));
            mMinDelay = Math.min(calcDistance, mMinDelay);
            int i4 = i2 - pivot[0];
            int i5 = i3 - pivot[1];
            // The two mod flags choose which tag pair holds the pivot offsets.
            if (mods.getInt("bouncy_unlock_animation") != 0) {
                if (mods.getInt("special_bouncy_unlock_animation") != 0) {
                    view.setTag(R.id.uninstall_dialog_title, Integer.valueOf(i4));
                    view.setTag(R.id.uninstall_dialog_post, Integer.valueOf(i5));
                } else {
                    view.setTag(R.id.expandable_view, Integer.valueOf(i4));
                    view.setTag(R.id.delete_animation_view, Integer.valueOf(i5));
                }
            } else {
                view.setTag(R.id.user_present_animation_child_to_pivot_x, Integer.valueOf(i4));
                view.setTag(R.id.user_present_animation_child_to_pivot_y, Integer.valueOf(i5));
            }
            float[] conversionValueFrom3DTo2D = conversionValueFrom3DTo2D(i4, i5, mCameraTranslationZ);
            float f = conversionValueFrom3DTo2D[2];
            float f2 = conversionValueFrom3DTo2D[0];
            float f3 = conversionValueFrom3DTo2D[1];
            // Start state: invisible, scaled uniformly by the projected unit size, and shifted to
            // where the offset projects at camera depth.
            setViewPrepareInfo(view, f, f, 0.0f, f2, f3);
        }
    }

    protected void setViewPrepareInfo(View view, float f, float f2, float f3, float f4, float f5) {
        view.setAlpha(f3);
        view.setScaleX(f);
        view.setScaleY(f2);
        // Views that ignore translation keep their current X translation.
        if (!ignoreTranslation(view)) {
            view.setTranslationX(f4);
        }
        view.setTranslationY(f5);
    }

    final void showUserPresentAnimation(View view) {
        // A view shown without being prepared is prepared here, so it still gets a delay.
        if (view.getTag(R.id.user_present_animation_delay) == null) {
            prepareUserPresentAnimation(view);
        }
        int intValue = view.getTag(R.id.user_present_animation_delay) instanceof Integer ? ((Integer) view.getTag(R.id.user_present_animation_delay)).intValue() : 0;
        // Clearing the tag lets the next prepare measure the view again.
        view.setTag(R.id.user_present_animation_delay, (Object) null);
        if (mMinDelay != Integer.MAX_VALUE) {
            // Delays of 100 and 140 with a minimum of 100 become 0 and 40, so the nearest view
            // starts at once.
            intValue = Math.max(0, intValue - mMinDelay);
        }
        showUserPresentAnimation(view, Utilities.boundToRange(intValue, 0, 300), ignoreTranslation(view));
    }

    abstract void showUserPresentAnimation(View view, int i, boolean z);
}
