package miuix.util;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Stand-in for the UI library's miuix.util.HapticFeedbackCompat: plays haptic effects without a
 * view through the device's Vibrator. The extended effects (numbered by the platform's effect
 * table) are played as a click; they count as supported wherever the device has a vibrator.
 */
public class HapticFeedbackCompat {
    private final Vibrator mVibrator;

    public HapticFeedbackCompat(Context context) {
        mVibrator = context.getSystemService(Vibrator.class);
    }

    public boolean isSupportExtHapticFeedback(int effectId) {
        return mVibrator != null && mVibrator.hasVibrator();
    }

    public void performExtHapticFeedback(int effectId) {
        if (isSupportExtHapticFeedback(effectId)) {
            mVibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK));
        }
    }

    /**
     * Plays a HapticFeedbackConstants effect; level 0 is a tick, 1 a click and higher a heavy
     * click.
     */
    public void performHapticFeedback(int feedbackConstant, int level) {
        if (mVibrator != null && mVibrator.hasVibrator()) {
            int effect = level <= 0 ? VibrationEffect.EFFECT_TICK
                    : level == 1 ? VibrationEffect.EFFECT_CLICK : VibrationEffect.EFFECT_HEAVY_CLICK;
            mVibrator.vibrate(VibrationEffect.createPredefined(effect));
        }
    }
}
