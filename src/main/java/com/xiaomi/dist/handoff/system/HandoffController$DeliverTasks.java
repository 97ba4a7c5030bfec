package com.xiaomi.dist.handoff.system;

import com.xiaomi.dist.handoff.parcel.LocalHandoffTask;

/**
 * Runnable that delivers the captured task array to HandoffController$ListenerWrapper on whichever thread runs
 * it.
 */
public final class HandoffController$DeliverTasks implements Runnable {
    private final HandoffController$ListenerWrapper wrapper;
    private final LocalHandoffTask[] tasks;

    public HandoffController$DeliverTasks(HandoffController$ListenerWrapper callback, LocalHandoffTask[] tasks) {
        this.wrapper = callback;
        // The array reference is kept as given, so later changes to it are seen when run()
        // executes.
        this.tasks = tasks;
    }

    public final void run() {
        this.wrapper.deliverTasks(this.tasks);
    }
}
