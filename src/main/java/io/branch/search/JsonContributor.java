package io.branch.search;

import org.json.JSONObject;

/**
 * Adds its own fields to a request's JSON before it is sent.
 */
public interface JsonContributor {
    void contribute(JSONObject json);
}
