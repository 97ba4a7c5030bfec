/*
 * Runnable that calls doEnterEditMode on the given HapticFeedbackCompatLinear when run, so the
 * call can be deferred.
 */
package com.miui.home.launcher.common;

public final class EnterEditModeRunnable implements Runnable {
    private final HapticFeedbackCompatLinear linear;

    public EnterEditModeRunnable(HapticFeedbackCompatLinear linear) {
        this.linear = linear;
    }

    @Override
    public final void run() {
        linear.doEnterEditMode();
    }
}
