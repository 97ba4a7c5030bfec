package com.miui.home.launcher.common;

import android.view.View;

import miuix.view.HapticFeedbackConstants;

/**
 * Haptic feedback played straight on a view through the device's ordinary vibrator.
 */
public class HapticFeedbackCompatNormal {
    /** The pick-up effect of an item starting to be dragged. */
    public static void doStartDrag(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.MIUI_PICK_UP);
    }
}
