package io.branch.search;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to a bundle request: its status ("status", "ok" when absent) and the bundle
 * definitions it carries ("items"; a missing or malformed one fails the whole answer).
 * {@link BundlerLoader#errorResult} is the one answer for every failure.
 */
public class BundleResult {
    public final String status;
    public final List<BundlerLoader.BundleDefinition> items;

    public BundleResult(String status, List<BundlerLoader.BundleDefinition> items) {
        this.status = status;
        this.items = items;
    }

    public BundleResult(JSONObject json) throws JSONException {
        this(json.optString("status", "ok"), new ArrayList<>());
        JSONArray array = json.getJSONArray("items");
        for (int i = 0; i < array.length(); i++) {
            items.add(new BundlerLoader.BundleDefinition(array.getJSONObject(i)));
        }
    }
}
