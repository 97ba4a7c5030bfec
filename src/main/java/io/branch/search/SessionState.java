package io.branch.search;

/**
 * What the SDK's session knows of the Branch servers: until when they asked it to hold its
 * requests back (an answer 429 with its Retry-After). Kept by {@link SearchStateInterceptor},
 * read by {@link SearchThrottleInterceptor}.
 */
public class SessionState {
    private volatile long holdUntilMillis;

    public long getHoldUntilMillis() {
        return holdUntilMillis;
    }

    /** Holds requests back until the time given (epoch millis); an earlier time changes nothing. */
    public synchronized void holdUntil(long millis) {
        if (millis > holdUntilMillis) {
            holdUntilMillis = millis;
        }
    }
}
