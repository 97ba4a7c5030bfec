package com.miui.home.recents;

/**
 * Runnable that runs the onReceive body of TouchInteractionService$UserUnlockedReceiver on the captured receiver when
 * it is run.
 */
public final class TouchInteractionService$UserUnlockedReceiver$InitRunnable implements Runnable {
    private final TouchInteractionService$UserUnlockedReceiver receiver;

    public TouchInteractionService$UserUnlockedReceiver$InitRunnable(TouchInteractionService$UserUnlockedReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        this.receiver.initWhenUserUnlockedOnMainThread();
    }
}
