package io.branch.search;

import java.util.UUID;

/**
 * One request as the SDK records it (also for requests answered on the device alone): its id,
 * time, kind and query.
 */
public class VirtualRequest {
    public final String requestId;
    public final long timestamp;
    public final String requestType;
    public final String query;
    public final String normalizedQuery;

    public VirtualRequest(String requestId, long timestamp, String requestType, String query, String normalizedQuery) {
        this.requestId = requestId;
        this.timestamp = timestamp;
        this.requestType = requestType;
        this.query = query;
        this.normalizedQuery = normalizedQuery;
    }

    /** A new request of the given kind, with a fresh id and the current time. */
    public static VirtualRequest create(String requestType, String query, String normalizedQuery) {
        return new VirtualRequest(UUID.randomUUID().toString(), System.currentTimeMillis(), requestType, query, normalizedQuery);
    }
}
