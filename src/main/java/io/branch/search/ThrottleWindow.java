package io.branch.search;

/**
 * Spaces requests: each may go no sooner than the interval after the one before it.
 */
public class ThrottleWindow {
    private final long intervalMillis;
    private long lastMillis = Long.MIN_VALUE;

    public ThrottleWindow(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    /** Takes the next slot for a request asked for at {@code now}: the time it may go. */
    public synchronized long reserve(long now) {
        long slot = lastMillis == Long.MIN_VALUE ? now : Math.max(now, lastMillis + intervalMillis);
        lastMillis = slot;
        return slot;
    }
}
