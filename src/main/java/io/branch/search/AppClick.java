package io.branch.search;

/**
 * An app the user opened from the search (table app_clicks).
 */
public class AppClick {
    public final String sessionId;
    public final String requestId;
    public final long timestamp;
    public final String packageName;

    public AppClick(String sessionId, String requestId, long timestamp, String packageName) {
        this.sessionId = sessionId;
        this.requestId = requestId;
        this.timestamp = timestamp;
        this.packageName = packageName;
    }
}
