/*
 * Runnable wrapping a HapticFeedbackCompatV2 so its doSqueezePosition call can be scheduled and
 * run later.
 */
package com.miui.home.launcher.common;

public final class SqueezePositionRunnable implements Runnable {
    private final HapticFeedbackCompatV2 v;

    public SqueezePositionRunnable(HapticFeedbackCompatV2 v) {
        this.v = v;
    }

    @Override
    public final void run() {
        v.doSqueezePosition();
    }
}
