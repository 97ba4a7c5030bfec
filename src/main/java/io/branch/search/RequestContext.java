package io.branch.search;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * One request while its rows are turned into results: its id, the sources its app and link
 * results are recorded under, the ids handed to its results in turn, the extras rows added to the
 * request and the analytics values each result came with.
 */
public class RequestContext {
    public final String requestId;
    public final String appResultInfo;
    public final String linkResultInfo;
    public final Map<String, String> extras = new HashMap<>();
    public final Map<Object, Map<String, String>> analytics = new IdentityHashMap<>();
    private int nextResultId;

    public RequestContext(String requestId, String appResultInfo, String linkResultInfo) {
        this.requestId = requestId;
        this.appResultInfo = appResultInfo;
        this.linkResultInfo = linkResultInfo;
    }

    /** The id of the next result of this request (0, 1, ...). */
    public synchronized int getResultId() {
        return nextResultId++;
    }

    public synchronized void putExtras(Map<String, String> values) {
        extras.putAll(values);
    }

    /** Keeps the result's analytics values; a result without any keeps none. */
    public synchronized void putAnalytics(Object result, Map<String, String> values) {
        if (values != null) {
            analytics.put(result, values);
        }
    }
}
