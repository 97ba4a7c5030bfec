package io.branch.search;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * The intent handler used when the app gives none: results open as the SDK opens them, as a new
 * task of the caller's context.
 */
public class DefaultBranchIntentHandler implements IBranchIntentHandler {
    @Override
    public boolean launchIntent(Context context, Intent intent, LinkResult result) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            BranchLogger.logException("DefaultBranchIntentHandler.launchIntent", e);
            return false;
        }
    }
}
