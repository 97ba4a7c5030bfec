package io.branch.search;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device as the SDK's requests describe it: model and Android version.
 */
public class DeviceInfo {

    /** Adds the device's fields to a request's JSON. */
    public void addTo(JSONObject json) {
        try {
            json.put("device_model", Build.MODEL);
            json.put("os_version", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            BranchLogger.logException("DeviceInfo.addTo", e);
        }
    }
}
