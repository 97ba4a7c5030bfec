/*
 * Callable that returns the state machine's isLockScreen result as an Object, so the check can be
 * handed to an executor and read through a Future.
 */
package com.miui.home.launcher.common;

import java.util.concurrent.Callable;

public final class UnlockLockScreenCallable implements Callable {
    private final UnlockAnimationStateMachine machine;

    public UnlockLockScreenCallable(UnlockAnimationStateMachine machine) {
        this.machine = machine;
    }

    @Override
    public final Object call() {
        return machine.isLockScreen();
    }
}
