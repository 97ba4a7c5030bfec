package io.branch.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONObject;

/**
 * A link result of a remote search, tied to the query that produced it ({@link #queryId}).
 */
public class BranchLinkResult extends BranchBaseLinkResult {
    public static final Parcelable.Creator<BranchLinkResult> CREATOR = new LinkResultCreator();

    public final String queryId;

    public BranchLinkResult(String name, String description, String imageUrl,
                            String destinationPackageName, List<LinkAction> actions, String queryId) {
        super(name, description, imageUrl, destinationPackageName, actions);
        this.queryId = queryId;
    }

    /**
     * A deep link of a server's app result (an entry of its "deep_links", read as a link JSON is)
     * for the request it answered; it opens the app of the store id, and its impression url is the
     * app result's. The session, the app's icon and the deep view's text are the app result's.
     */
    public BranchLinkResult(JSONObject json, String requestId, String sessionId, String appName, String appStoreId,
                            String appIconUrl, String extraText, String impressionUrl) {
        this(json.optString("name", null), json.optString("description", null), json.optString("image_url", null),
                appStoreId, actionsOf(json), requestId);
        this.requestId = requestId;
        this.appName = appName;
        this.destination_store_id = appStoreId;
        this.impressionUrl = impressionUrl;
    }

    public BranchLinkResult(Parcel in) {
        super(in);
        queryId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(queryId);
    }
}
