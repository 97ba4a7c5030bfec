package io.branch.search;

import android.content.Context;
import android.content.Intent;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A link action that starts an intent the server wrote out in full, as an intent URI
 * ({@link Intent#toUri} with {@link Intent#URI_INTENT_SCHEME}) under "uri".
 */
public class IntentAction extends LinkAction {
    public IntentAction(JSONObject json) {
        super(json);
    }

    /**
     * Builds the intent this action starts, or null when the json doesn't describe one.
     */
    public Intent createIntent(LinkResult result) {
        try {
            return Intent.parseUri(json.getString("uri"), Intent.URI_INTENT_SCHEME);
        } catch (JSONException | URISyntaxException e) {
            BranchLogger.logException("IntentAction.createIntent", e);
            return null;
        }
    }

    @Override
    public boolean canHandle(Context context, LinkResult result, IBranchIntentHandler intentHandler) {
        // Only an intent some activity on the device answers can be handled.
        Intent intent = createIntent(result);
        return intent != null && intent.resolveActivity(context.getPackageManager()) != null;
    }

    @Override
    public HandleResult handleWith(Context context, LinkResult result, IBranchIntentHandler intentHandler) {
        Intent intent = createIntent(result);
        if (intent != null && intentHandler.launchIntent(context, intent, result)) {
            return HandleResult.handled(this);
        }
        return HandleResult.unhandled();
    }
}
