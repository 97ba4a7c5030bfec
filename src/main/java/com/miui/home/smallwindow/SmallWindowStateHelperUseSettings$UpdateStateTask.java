package com.miui.home.smallwindow;

/** Reads freeform_window_state on the helper's background thread. */
class SmallWindowStateHelperUseSettings$4 implements Runnable {
    final SmallWindowStateHelperUseSettings helper;

    SmallWindowStateHelperUseSettings$4(SmallWindowStateHelperUseSettings helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        this.helper.updateSmallWindowState();
    }
}
