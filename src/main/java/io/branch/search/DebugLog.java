package io.branch.search;

import android.util.Log;

/**
 * The SDK's debugging notes: written to the log only while {@link DebugConfig} is on.
 */
public class DebugLog {
    public static void log(String message) {
        if (DebugConfig.shared.isDebugEnabled()) {
            Log.d(BranchLogger.TAG, message);
        }
    }
}
