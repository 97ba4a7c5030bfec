package com.miui.home.recents;

/**
 * Runnable that runs the onReceive body of TouchInteractionService$UserUnlockedReceiver on the captured receiver when
 * it is run.
 */
public final class _$$Lambda$TouchInteractionService$2$H_suGmf857GaTXloIDj21PgE8L4 implements Runnable {
    private final TouchInteractionService$UserUnlockedReceiver f$0;

    public _$$Lambda$TouchInteractionService$2$H_suGmf857GaTXloIDj21PgE8L4(TouchInteractionService$UserUnlockedReceiver outer) {
        this.f$0 = outer;
    }

    @Override
    public final void run() {
        this.f$0.initWhenUserUnlockedOnMainThread();
    }
}
