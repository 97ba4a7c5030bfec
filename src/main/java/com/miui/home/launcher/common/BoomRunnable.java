/*
 * Runnable that calls doBoom on the given HapticFeedbackCompatLinear when run, so the effect can
 * be scheduled.
 */
package com.miui.home.launcher.common;

public final class BoomRunnable implements Runnable {
    private final HapticFeedbackCompatLinear linear;

    public BoomRunnable(HapticFeedbackCompatLinear linear) {
        this.linear = linear;
    }

    @Override
    public final void run() {
        linear.doBoom();
    }
}
