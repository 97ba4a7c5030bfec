package io.branch.search;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an {@link BranchLocalSearchRequest}.
 * BranchLocalSearchRequest are objects containing the query, stores the query normalized, and it
 * outputs the DiscoveryEvent representing the request for analytics.
 */
public class BranchLocalSearchRequest extends DiscoveryRequest<BranchLocalSearchRequest> {

    public final String query;
    public final String normalizedQuery;

    /**
     * query_source defaults to UNSPECIFIED and is sent even when tracking is opted out.
     */
    public QuerySource querySource = QuerySource.UNSPECIFIED;

    public BranchLocalSearchRequest(@NonNull String query) {
        this.query = query;
        // Normalized once at construction, so query must be non-null and later reads reuse this
        // value.
        this.normalizedQuery = QueryNormalizer.normalize(query, true);
    }

    @NonNull
    public static BranchLocalSearchRequest create(@NonNull String query) {
        return new BranchLocalSearchRequest(query);
    }

    /**
     * Returns the query that should be used when making this request.
     *
     * @return the user query which caused this request to be issued
     */
    @NonNull
    public String getQuery() {
        return query;
    }

    /**
     * Returns the normalized query
     * @return the normalized query
     * @hide
     */
    @NonNull
    public String getNormalizedQuery() {
        return normalizedQuery;
    }

    /**
     * Returns a DiscoveryEvent that describes this request.
     * @param encounterId the ID of the encounter from which this request originated from
     * @param sessionId the ID of the session from which this request originated from
     *
     * @return a DiscoveryEvent
     */
    @Override
    @NonNull
    public DiscoveryEvent createEvent(String encounterId, String sessionId) {
        return new DiscoveryEvent(
                encounterId,
                System.currentTimeMillis(),
                sessionId,
                query,
                normalizedQuery
        );
    }

    /**
     * Write this request as a json object.
     *
     * @return the request in the form of a json object
     */
    @Override
    @NonNull
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            json.put("query_source", querySource);
            // The opt-out state is read from the singleton when serializing, not when the request
            // is built. query_source is written either way.
            if (!BranchSearch2.getInstance().getConfiguration().isOptedOut()) {
                json.putOpt("user_query_len", query.length());
                // Text is capped at 256 chars while user_query_len keeps the full length. For
                // example, a 300-char query sends a length of 300 and the first 256 chars.
                // substring counts UTF-16 units, so a cut may split a surrogate pair.
                json.putOpt("user_query", query.length() > 256 ? query.substring(0, 256) : query);
                json.putOpt("user_query_norm", normalizedQuery.length() > 256 ? normalizedQuery.substring(0, 256) : normalizedQuery);
            }
        } catch (JSONException e) {
            BranchLogger.log("BranchLocalSearchRequest.toJson", e);
        }

        return json;
    }
}
