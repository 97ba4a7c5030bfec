/*
 * Starts an app shortcut when a link result is opened. The constructor reads the shortcut id and
 * an optional package from JSON, canHandle checks that the chosen package is installed, and
 * handleWith asks the configured shortcut handler to launch it for the current user.
 */
package io.branch.search;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A link action that starts one of an app's shortcuts ("id" of "package", or of the result's
 * destination package) through the configuration's {@link IBranchShortcutHandler}.
 */
public class ShortcutAction extends LinkAction {
    public final String shortcutId;
    public final String packageName;

    public ShortcutAction(JSONObject json) throws JSONException {
        super(json);
        shortcutId = json.getString("id");
        packageName = json.optString("package");
    }

    /**
     * optString gives an empty string for a missing "package", so that case also falls back to the
     * result's destination package.
     */
    private String packageName(LinkResult result) {
        return TextUtils.isEmpty(packageName) ? result.getDestinationPackageName() : packageName;
    }

    @Override
    public boolean canHandle(Context context, LinkResult result, IBranchIntentHandler intentHandler) {
        String pkg = packageName(result);
        // False when neither source names a package.
        return !TextUtils.isEmpty(pkg) && Util.isAppInstalled(context, pkg);
    }

    @Override
    public HandleResult handleWith(Context context, LinkResult result, IBranchIntentHandler intentHandler) {
        IBranchShortcutHandler handler =
                BranchSearch2.getInstance().getConfiguration().getShortcutHandler();
        // The handler's boolean becomes a handled or unhandled result.
        return handler.launchShortcut(context, shortcutId, packageName(result), Process.myUserHandle())
                ? HandleResult.handled(this) : HandleResult.unhandled();
    }
}
