/*
 * Base for analytics events: each instance holds a name and a JSON payload stamped with its
 * creation time. Fields are added through put, and track hands the event to BranchSearch2, only
 * logging a warning when that call returns false.
 */
package io.branch.search;

import android.util.Log;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AnalyticsEvent {

    public final JSONObject data;
    public String name;

    public AnalyticsEvent(String name) {
        this.data = new JSONObject();
        this.name = name;
        try {
            data.put("timestamp", System.currentTimeMillis());
        } catch (JSONException e) {
            BranchLogger.log(name, "failed to pass in timestamp");
        }
    }
    @NonNull
    public JSONObject getData() {
        return this.data;
    }

    /**
     * The name argument only labels the log line. A value JSONObject rejects, such as NaN, is
     * logged and dropped rather than thrown.
     */
    public void put(String name, String key, @NonNull Object value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            BranchLogger.log(name, "passed in non json compliant object: " + value + ", for key " + key, e);
        }
    }

    public void track() {
        if (!BranchSearch2.trackEvent(this)) {
            Log.w("AnalyticsEvent", "BranchSearch not initialized - unable to track event: " + getData().toString());
        }
    }
}
