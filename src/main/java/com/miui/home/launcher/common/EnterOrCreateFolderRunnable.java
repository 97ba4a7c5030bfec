/*
 * Runnable wrapping a HapticFeedbackCompatV2 so its doEnterOrCreateFolder call can be scheduled
 * and run later.
 */
package com.miui.home.launcher.common;

public final class EnterOrCreateFolderRunnable implements Runnable {
    private final HapticFeedbackCompatV2 v;

    public EnterOrCreateFolderRunnable(HapticFeedbackCompatV2 v) {
        this.v = v;
    }

    @Override
    public final void run() {
        v.doEnterOrCreateFolder();
    }
}
