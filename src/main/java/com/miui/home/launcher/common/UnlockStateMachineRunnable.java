/*
 * Runnable that calls onConstructed on the given UnlockAnimationStateMachine when run, so that
 * call can be deferred.
 */
package com.miui.home.launcher.common;

public final class UnlockStateMachineRunnable implements Runnable {
    private final UnlockAnimationStateMachine machine;

    public UnlockStateMachineRunnable(UnlockAnimationStateMachine machine) {
        this.machine = machine;
    }

    @Override
    public final void run() {
        machine.onConstructed();
    }
}
