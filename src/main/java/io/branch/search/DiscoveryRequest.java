package io.branch.search;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class representing a discovery request
 */
public abstract class DiscoveryRequest<T extends DiscoveryRequest<T>> {

    // Maintain one extras map per request
    public final Map<String, Object> extras = new HashMap<>();

    // json key constants
    public static final String dataKey = ConfigKey.EXTRA_DATA.toString();

    /**
     * Creates an event structure from the request.
     * @param queryText the query text
     * @param parentEventId the id of the parent event
     * @return the event, stamped with the current time
     */
    public DiscoveryEvent createEvent(
            String queryText,
            String parentEventId
    ) {
        // The remaining two event fields are always null here.
        return new DiscoveryEvent(queryText, System.currentTimeMillis(), parentEventId, null, null);
    }

    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        // extras is a plain HashMap. Only writers that also lock on this request are kept out
        // while it is read.
        synchronized (this) {
            try {
                // add timestamp
                result.putOpt("utc_timestamp", System.currentTimeMillis());

                // add extras
                if (!extras.keySet().isEmpty()) {
                    // create JsonObject to hold all extras
                    JSONObject jsonExtras = new JSONObject();
                    // add each key/value pair in extras as properties of jsonExtras
                    for (String key : extras.keySet()) {
                        // putOpt drops entries whose value is null, so null extras never appear in
                        // the JSON.
                        jsonExtras.putOpt(key, extras.get(key));
                    }
                    // add extras to request
                    result.putOpt(dataKey, jsonExtras);
                }
            } catch (JSONException e) {
                // On failure the partly filled object is still returned, not an exception.
                BranchLogger.logException("BranchDiscoveryRequest.toJson", e);
            }
        }
        return result;
    }

    /**
     * Creates JSON object consisting of Request data and BranchConfiguration data
     * @param applicationContext Context should be application context
     * @param config BranchConfiguration
     * @param jsonContributor JSONContributor
     * @return Request as JSONObject
     */
    public JSONObject toJsonWithConfig(
            Context applicationContext,
            BranchConfiguration config,
            JsonContributor jsonContributor,
            KBranchRemoteConfiguration remoteConfig) {
        // The steps fill one shared object in order: request fields first, then the contributor,
        // then the configuration info last.
        JSONObject requestJson = toJson();
        jsonContributor.contribute(requestJson);
        config.addConfigurationInfo(requestJson, applicationContext, remoteConfig);
        return requestJson;
    }

}
