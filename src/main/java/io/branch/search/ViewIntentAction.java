package io.branch.search;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * A link action that views a URL ("url"), in the given app ("package") when one is named.
 */
public class ViewIntentAction extends IntentAction {
    public ViewIntentAction(JSONObject json) {
        super(json);
    }

    @Override
    public Intent createIntent(LinkResult result) {
        String url = json.optString("url");
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        String packageName = json.optString("package");
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        return intent;
    }
}
