package io.branch.search;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields every request of the SDK carries: the platform ("os"), and with {@code withTimestamp}
 * the time the request was made ("utc_timestamp", as {@link DiscoveryRequest#toJson} stamps it).
 */
public final class JsonUtils2 {
    private JsonUtils2() {
    }

    public static void addCommonFields(JSONObject json, boolean withTimestamp) {
        try {
            json.put("os", "Android");
            if (withTimestamp) {
                json.put("utc_timestamp", System.currentTimeMillis());
            }
        } catch (JSONException e) {
            BranchLogger.logException("JsonUtils2.addCommonFields", e);
        }
    }
}
