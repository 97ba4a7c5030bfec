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
    /** What the request's results record of it as their source: its kind (see {@link #getRequestInfo}). */
    public final String source;
    /** The analytics session the request was made in (see {@link #sessionId()}), or null. */
    public final String sessionId = sessionId();
    /** The link results its answer held, before they were checked, and those left out with why. */
    public final java.util.List<BranchBaseLinkResult> results = new java.util.ArrayList<>();
    public final java.util.Map<BranchBaseLinkResult, String> rejected = new java.util.IdentityHashMap<>();

    public VirtualRequest(String requestId, long timestamp, String requestType, String query, String normalizedQuery) {
        this.requestId = requestId;
        this.timestamp = timestamp;
        this.requestType = requestType;
        this.query = query;
        this.normalizedQuery = normalizedQuery;
        this.source = requestType;
    }

    public synchronized void addResult(BranchBaseLinkResult result) {
        results.add(result);
    }

    /** The result is left out of the answer for the reason given. */
    public synchronized void reportRejected(BranchBaseLinkResult result, String reason) {
        rejected.put(result, reason);
        BranchLogger.logMessage("VirtualRequest.reportRejected", reason);
    }

    /** The values each result of this request came with (its extras columns), by result. */
    public final java.util.Map<Object, java.util.Map<String, String>> resultExtras = new java.util.IdentityHashMap<>();

    /** The columns each result row's extras are read from; {@link #defaultExtras} unless told. */
    public ColumnPrefix extrasColumns = defaultExtras();

    /** The options of a request that names none of its own: none. */
    public static java.util.Map<String, Object> defaultOptions() {
        return java.util.Collections.emptyMap();
    }

    /** A row's extras are in its "extra_" columns unless a request names others. */
    public static ColumnPrefix defaultExtras() {
        return new ColumnPrefix("extra_");
    }

    /** The request's id. */
    public String getId() {
        return requestId;
    }

    /** The analytics session the request is made in, or null when the SDK is not started. */
    public String sessionId() {
        BranchAnalytics analytics = BranchAnalytics.getInstance();
        return analytics == null ? null : analytics.getSessionId();
    }

    /** Keeps the result's values of the row it was read from, as {@link #addExtras} does. */
    public void record(Object result, java.util.Map<String, String> values) {
        addExtras(result, values);
    }

    /** What the request's results record of it: its kind. */
    public String getRequestInfo() {
        return requestType;
    }

    /** Keeps the result's extras values; a result without any keeps none. */
    public synchronized void addExtras(Object result, java.util.Map<String, String> extras) {
        if (extras != null) {
            resultExtras.put(result, extras);
        }
    }

    /** A new request of the given kind, with a fresh id and the current time. */
    public static VirtualRequest create(String requestType, String query, String normalizedQuery) {
        return new VirtualRequest(UUID.randomUUID().toString(), System.currentTimeMillis(), requestType, query, normalizedQuery);
    }
}
