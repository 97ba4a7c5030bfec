package io.branch.search;

import android.content.Context;
import android.content.Intent;

/**
 * The app's hook for how the SDK's results are opened; the configuration holds one.
 */
public interface IBranchIntentHandler {
    /**
     * Starts the intent a link action built for a result.
     *
     * @return true if it was started.
     */
    boolean launchIntent(Context context, Intent intent, LinkResult result);
}
