package com.miui.home.recents;

import android.provider.Settings;

import com.miui.home.launcher.Application;

/**
 * The system's animator duration scale (developer options): when it is 0 animations are off, and
 * the launcher skips the animations that would only wait for them.
 */
public class AnimatorDurationScaleHelper {
    public static float getAnimatorDurationScale() {
        return Settings.Global.getFloat(Application.getInstance().getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f);
    }

    public static boolean isCloseAnimator() {
        return getAnimatorDurationScale() == 0.0f;
    }
}
