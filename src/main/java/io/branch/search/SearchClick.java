/*
 * Holds one opened result as final fields set once by the constructor; the constructor checks
 * nothing, so any of the four strings may be null.
 */
package io.branch.search;

/**
 * A search result the user opened (table search_clicks).
 */
public class SearchClick {
    public final String sessionId;
    public final String requestId;
    public final long timestamp;
    public final String packageName;
    public final int resultId;
    public final String entityId;

    public SearchClick(String sessionId, String requestId, long timestamp, String packageName, int resultId, String entityId) {
        this.sessionId = sessionId;
        this.requestId = requestId;
        this.timestamp = timestamp;
        this.packageName = packageName;
        this.resultId = resultId;
        this.entityId = entityId;
    }
}
