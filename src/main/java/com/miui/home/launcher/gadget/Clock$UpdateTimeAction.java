package com.miui.home.launcher.gadget;

/**
 * Runnable that calls onTimeChanged on the captured Clock each time it runs.
 */
public final class Clock$UpdateTimeAction implements Runnable {
    private final Clock clock;

    public Clock$UpdateTimeAction(Clock clock) {
        this.clock = clock;
    }

    @Override
    public final void run() {
        this.clock.onTimeChanged();
    }
}
