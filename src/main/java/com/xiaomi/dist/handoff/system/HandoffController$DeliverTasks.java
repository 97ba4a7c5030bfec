package com.xiaomi.dist.handoff.system;

import com.xiaomi.dist.handoff.parcel.LocalHandoffTask;

/**
 * Runnable that delivers the captured task array to HandoffController$2 on whichever thread runs
 * it.
 */
public final class _$$Lambda$HandoffController$2$JKAS120g6KPVbbYaYcBbFv44QOk implements Runnable {
    private final HandoffController$2 f$0;
    private final LocalHandoffTask[] f$1;

    public _$$Lambda$HandoffController$2$JKAS120g6KPVbbYaYcBbFv44QOk(HandoffController$2 callback, LocalHandoffTask[] tasks) {
        this.f$0 = callback;
        // The array reference is kept as given, so later changes to it are seen when run()
        // executes.
        this.f$1 = tasks;
    }

    public final void run() {
        this.f$0._lambda$onLocalHandoffTaskUpdate$0$HandoffController$2(this.f$1);
    }
}
