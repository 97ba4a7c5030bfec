/*
 * Runnable wrapping a HapticFeedbackCompatV2 so its doNotEnough call can be run later.
 */
package com.miui.home.launcher.common;

public final class NotEnoughRunnable implements Runnable {
    private final HapticFeedbackCompatV2 v;

    public NotEnoughRunnable(HapticFeedbackCompatV2 v) {
        this.v = v;
    }

    @Override
    public final void run() {
        v.doNotEnough();
    }
}
