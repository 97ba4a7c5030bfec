package io.branch.search;

/**
 * A value with the time it was set, e.g. the tracking status the user last chose.
 */
public class FetchResult {
    public final int value;
    public final long timestamp;

    public FetchResult(int value, long timestamp) {
        this.value = value;
        this.timestamp = timestamp;
    }
}
