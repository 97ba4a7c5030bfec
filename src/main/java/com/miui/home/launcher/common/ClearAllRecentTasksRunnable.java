/*
 * Runnable that calls doClearAllRecentTasks on the given HapticFeedbackCompatLinear when run, so
 * that haptic call can be deferred.
 */
package com.miui.home.launcher.common;

public final class ClearAllRecentTasksRunnable implements Runnable {
    private final HapticFeedbackCompatLinear linear;

    public ClearAllRecentTasksRunnable(HapticFeedbackCompatLinear linear) {
        this.linear = linear;
    }

    @Override
    public final void run() {
        linear.doClearAllRecentTasks();
    }
}
