package io.branch.search;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an {@link BranchAutoSuggestRequest}.
 * BranchAutoSuggestRequest are objects containing the query, and it
 * outputs the DiscoveryEvent representing the request for analytics.
 */
public class BranchAutoSuggestRequest extends DiscoveryRequest<BranchAutoSuggestRequest> {

    public final String query;
    /**
     * A limit of 0 or below is never sent, so the server default applies.
     */
    public int limit = 0;

    public BranchAutoSuggestRequest(String query) {
        this.query = query;
    }

    public static BranchAutoSuggestRequest create(String query) {
        return new BranchAutoSuggestRequest(query);
    }

    /**
     * Returns the query that should be used when making this request.
     *
     * @return the user query which caused this request to be issued
     */
    public String getQuery() {
        return query;
    }

    /**
     * Returns a DiscoveryEvent that describes this request.
     * @param encounterId the ID of the encounter from which this request originated from
     * @param sessionId the ID of the session from which this request originated from
     *
     * @return a DiscoveryEvent
     */
    @Override
    public DiscoveryEvent createEvent(String encounterId, String sessionId) {
        // The query is normalized on every call, because this class stores only the raw query. The
        // event time is taken at creation.
        return new DiscoveryEvent(
                encounterId,
                System.currentTimeMillis(),
                sessionId,
                query,
                QueryNormalizer.normalize(query, true)
        );
    }

    /**
     * Write this request as a json object.
     *
     * @return the request in the form of a json object
     */
    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            // putOpt skips null values, so a null query produces no user_query key.
            json.putOpt("user_query", query);
            if (limit > 0) json.putOpt("limit", limit);
        } catch (JSONException e) {
            BranchLogger.log("BranchAutoSuggestRequest.toJson", e);
        }

        return json;
    }

}
