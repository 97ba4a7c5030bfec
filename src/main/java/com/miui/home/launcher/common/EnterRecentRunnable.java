/*
 * Runnable wrapping a HapticFeedbackCompatV2 so its doEnterRecent call can be run later.
 */
package com.miui.home.launcher.common;

public final class EnterRecentRunnable implements Runnable {
    private final HapticFeedbackCompatV2 v;

    public EnterRecentRunnable(HapticFeedbackCompatV2 v) {
        this.v = v;
    }

    @Override
    public final void run() {
        v.doEnterRecent();
    }
}
