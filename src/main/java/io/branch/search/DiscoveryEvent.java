package io.branch.search;

/**
 * What one search request was, kept for analytics: its encounter, time, session and query.
 */
public class DiscoveryEvent {
    public final String encounterId;
    public final long timestamp;
    public final String sessionId;
    public final String query;
    public final String normalizedQuery;

    public DiscoveryEvent(String encounterId, long timestamp, String sessionId, String query, String normalizedQuery) {
        this.encounterId = encounterId;
        this.timestamp = timestamp;
        this.sessionId = sessionId;
        this.query = query;
        this.normalizedQuery = normalizedQuery;
    }
}
