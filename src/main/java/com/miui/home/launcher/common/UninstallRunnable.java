/*
 * Runnable that calls doUninstall on the given HapticFeedbackCompatLinear when run, so the call
 * can be deferred.
 */
package com.miui.home.launcher.common;

public final class UninstallRunnable implements Runnable {
    private final HapticFeedbackCompatLinear linear;

    public UninstallRunnable(HapticFeedbackCompatLinear linear) {
        this.linear = linear;
    }

    @Override
    public final void run() {
        linear.doUninstall();
    }
}
