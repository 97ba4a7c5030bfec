/*
 * Opens the system app info screen of the app named by the action JSON's "package", or of the
 * result's destination package when that key is missing or empty. canHandle also needs the app
 * installed, while handleWith only needs a name.
 */
package io.branch.search;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * A link action that opens the system's app info screen of an installed app ("package", or the
 * result's destination package).
 */
public class AppInfoAction extends LinkAction {
    public AppInfoAction(JSONObject json) {
        super(json);
    }

    /**
     * optString gives an empty string for a missing key, so one emptiness check covers both
     * missing and blank.
     */
    private String packageName(LinkResult result) {
        String packageName = json.optString("package");
        return TextUtils.isEmpty(packageName) ? result.getDestinationPackageName() : packageName;
    }

    @Override
    public boolean canHandle(Context context, LinkResult result, IBranchIntentHandler intentHandler) {
        String packageName = packageName(result);
        return !TextUtils.isEmpty(packageName) && Util.isAppInstalled(context, packageName);
    }

    @Override
    public HandleResult handleWith(Context context, LinkResult result, IBranchIntentHandler intentHandler) {
        String packageName = packageName(result);
        if (TextUtils.isEmpty(packageName)) {
            return HandleResult.unhandled();
        }
        // Uri.fromParts("package", "com.example.app", null) yields package:com.example.app, the
        // form this settings screen reads.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packageName, null));
        // Handled only when the intent handler reports the launch succeeded.
        return intentHandler.launchIntent(context, intent, result)
                ? HandleResult.handled(this) : HandleResult.unhandled();
    }
}
