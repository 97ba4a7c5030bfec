/*
 * Resolves a package to its launcher intent and starts it through the app's intent handler;
 * canHandle and handleWith each build the intent afresh by the same steps.
 */
package io.branch.search;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * A link action that opens an app at its launcher activity. The app is "package", or the
 * result's destination package when the json names none.
 */
public class LaunchIntentAction extends LinkAction {
    public LaunchIntentAction(JSONObject json) {
        super(json);
    }

    /**
     * Null when neither the json's "package" nor the result's destination names a package, or when
     * the package manager finds no launcher activity for that package.
     */
    private Intent launchIntent(Context context, LinkResult result) {
        String packageName = json.optString("package");
        if (TextUtils.isEmpty(packageName)) {
            packageName = result.getDestinationPackageName();
        }
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    @Override
    public boolean canHandle(Context context, LinkResult result, IBranchIntentHandler intentHandler) {
        return launchIntent(context, result) != null;
    }

    @Override
    public HandleResult handleWith(Context context, LinkResult result, IBranchIntentHandler intentHandler) {
        Intent intent = launchIntent(context, result);
        // Unhandled also when the intent handler reports that it could not start the intent.
        if (intent != null && intentHandler.launchIntent(context, intent, result)) {
            return HandleResult.handled(this);
        }
        return HandleResult.unhandled();
    }
}
