package io.branch.search;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A measured encounter: an area, the time it started and how long it lasted.
 */
public class Encounter {

    public Long startTime;
    public Float area;
    public Long duration;

    /**
     * Complete the encounter at this time instant, thus computing its duration
     */
    public void complete(long timestamp) {
        // A second call is ignored, so the first duration stays and a later timestamp never
        // extends the encounter.
        if (isComplete()) {
            DebugLog.log("encounter being completed again");
            return;
        }

        // startTime must be set before completing, since unboxing a null Long throws. For example,
        // start 1000 and timestamp 1750 give a duration of 750.
        duration = timestamp - this.startTime;
    }

    public boolean isComplete() {
        return duration != null;
    }

    /**
     * Return the full encounter as a json entity
     */
    public JSONObject toJson() {
        if (!isComplete()) {
            DebugLog.log("toJson called but isComplete = false");
            return null;
        }

        try {
            return new JSONObject()
                    .put("area", this.area)
                    .put("start_time", this.startTime)
                    .put("duration", this.duration);
        } catch (JSONException e) {
            BranchLogger.log("Encounter.toJson", e);
            return null;
        }
    }
}
