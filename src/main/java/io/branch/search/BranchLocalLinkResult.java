package io.branch.search;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.UserHandle;


import org.json.JSONObject;

/**
 * A link result the local search found in its bundles' tables: the link's JSON ("name",
 * "description", "image_url", and "linking", the actions that open it; an action that can't be
 * read is left out), with the request, result id, app and user it belongs to.
 */
public class BranchLocalLinkResult extends BranchBaseLinkResult {
    public static final Parcelable.Creator<BranchLocalLinkResult> CREATOR = new LocalLinkResultCreator();

    public final String appStoreId;
    public final ImageKey imageKey;

    public BranchLocalLinkResult(JSONObject json, String source, String requestId, int resultId, String packageName,
                                 String appStoreId, UserHandle user, ImageKey imageKey, String impressionUrl) {
        super(json.optString("name", null), json.optString("description", null), json.optString("image_url", null),
                packageName, actionsOf(json));
        this.source = source;
        this.requestId = requestId;
        this.resultId = resultId;
        this.appStoreId = appStoreId;
        this.user = user;
        this.imageKey = imageKey;
        this.impressionUrl = impressionUrl;
    }

    /** Reads the fields in the order {@link #writeToParcel} writes them. */
    public BranchLocalLinkResult(Parcel in) {
        super(in);
        source = in.readString();
        requestId = in.readString();
        resultId = in.readInt();
        appStoreId = in.readString();
        user = in.readParcelable(UserHandle.class.getClassLoader());
        String key = in.readString();
        imageKey = key == null ? null : ImageKey.valueOf(key);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(source);
        dest.writeString(requestId);
        dest.writeInt(resultId);
        dest.writeString(appStoreId);
        dest.writeParcelable(user, flags);
        dest.writeString(imageKey == null ? null : imageKey.name());
    }
}
