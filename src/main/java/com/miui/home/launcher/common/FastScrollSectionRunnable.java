/*
 * Runnable wrapping a HapticFeedbackCompatV2 so its doFastScrollSection call can be scheduled and
 * run later.
 */
package com.miui.home.launcher.common;

public final class FastScrollSectionRunnable implements Runnable {
    private final HapticFeedbackCompatV2 v;

    public FastScrollSectionRunnable(HapticFeedbackCompatV2 v) {
        this.v = v;
    }

    @Override
    public final void run() {
        v.doFastScrollSection();
    }
}
