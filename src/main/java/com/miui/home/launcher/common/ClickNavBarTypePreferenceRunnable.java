/*
 * Runnable wrapping a HapticFeedbackCompatV2 so its doClickNavBarTypePreference call can be
 * scheduled and run later.
 */
package com.miui.home.launcher.common;

public final class ClickNavBarTypePreferenceRunnable implements Runnable {
    private final HapticFeedbackCompatV2 v;

    public ClickNavBarTypePreferenceRunnable(HapticFeedbackCompatV2 v) {
        this.v = v;
    }

    @Override
    public final void run() {
        v.doClickNavBarTypePreference();
    }
}
