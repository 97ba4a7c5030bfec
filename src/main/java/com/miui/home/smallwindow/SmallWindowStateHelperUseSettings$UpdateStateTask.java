/*
 * Wraps the helper's updateSmallWindowState call as a Runnable that can be submitted to the
 * helper's executor, bound to one helper.
 */
package com.miui.home.smallwindow;

/** Reads freeform_window_state on the helper's background thread. */
class SmallWindowStateHelperUseSettings$UpdateStateTask implements Runnable {
    final SmallWindowStateHelperUseSettings helper;

    SmallWindowStateHelperUseSettings$UpdateStateTask(SmallWindowStateHelperUseSettings helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        this.helper.updateSmallWindowState();
    }
}
