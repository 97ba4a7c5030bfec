package com.miui.home.launcher.common;

import android.os.Vibrator;
import android.view.View;

import com.miui.home.launcher.Application;

/**
 * The launcher's haptic feedback for its events. One instance per process: the linear-motor
 * effects where the vibrator can control its amplitude, the plainer V2 effects elsewhere. Effects
 * that need no view are played on the background thread.
 */
public abstract class HapticFeedbackCompat {
    private static class Holder {
        private static final HapticFeedbackCompat sInstance = create();

        private static HapticFeedbackCompat create() {
            Vibrator vibrator = Application.getInstance().getSystemService(Vibrator.class);
            if (vibrator != null && vibrator.hasAmplitudeControl()) {
                return new HapticFeedbackCompatLinear();
            }
            return new HapticFeedbackCompatV2();
        }
    }

    public static HapticFeedbackCompat getInstance() {
        return Holder.sInstance;
    }

    protected HapticFeedbackCompat() {
    }

    protected void performBackground(Runnable runnable) {
        BackgroundThread.post(runnable);
    }

    public abstract void performClickNavBarTypePreference(View view);

    public abstract void performUninstall();

    public abstract void performSqueezePosition(View view);

    public abstract void performStopScreenPinning(View view);

    public abstract void performClearAllRecentTasks();

    public abstract void performEnterOrCreateFolder(View view);

    public abstract void performEnterHotSeat(View view);

    public abstract void performCheckedStateInEditMode(View view);
}
