/*
 * Runnable that keeps a HapticFeedbackCompatLinear and a view, and when run calls
 * doHomeGestureAccessibilitySwitch with that view, so the call can be deferred to later.
 */
package com.miui.home.launcher.common;

import android.view.View;

public final class HomeGestureAccessibilitySwitchRunnable implements Runnable {
    private final HapticFeedbackCompatLinear linear;
    private final View view;

    public HomeGestureAccessibilitySwitchRunnable(HapticFeedbackCompatLinear linear, View view) {
        this.linear = linear;
        this.view = view;
    }

    @Override
    public final void run() {
        linear.doHomeGestureAccessibilitySwitch(view);
    }
}
