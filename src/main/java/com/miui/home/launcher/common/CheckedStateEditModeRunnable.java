/*
 * Runnable wrapping a HapticFeedbackCompatV2 so its doCheckedStateInEditMode call can be scheduled
 * and run later.
 */
package com.miui.home.launcher.common;

public final class CheckedStateEditModeRunnable implements Runnable {
    private final HapticFeedbackCompatV2 v;

    public CheckedStateEditModeRunnable(HapticFeedbackCompatV2 v) {
        this.v = v;
    }

    @Override
    public final void run() {
        v.doCheckedStateInEditMode();
    }
}
