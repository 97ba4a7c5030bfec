package io.branch.search;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.UserHandle;

import java.util.List;

/**
 * A result for one app, with the link results (deep links into it) it holds, and what its
 * request and answer said of it: source, request, position, package, user, name (label), icon,
 * ranking hint, score, origin, bundle, container and content type. It travels in a Parcel in that
 * order.
 */
public abstract class BranchBaseAppResult<T extends BranchBaseLinkResult> implements Parcelable {
    public final String source;
    public final String requestId;
    public final int position;
    public final String packageName;
    public final UserHandle user;
    public final String label;
    public final String iconUrl;
    public final String rankingHint;
    public final float score;
    public final List<T> links;
    public final ResultOrigin resultOrigin;
    public final String bundleSourceId;
    public final String containerType;
    public final String contentType;

    protected BranchBaseAppResult(String source, String requestId, int position, String packageName, UserHandle user,
                                  String label, String iconUrl, String rankingHint, float score, List<T> links,
                                  ResultOrigin resultOrigin, String bundleSourceId, String containerType, String contentType) {
        this.source = source;
        this.requestId = requestId;
        this.position = position;
        this.packageName = packageName;
        this.user = user;
        this.label = label;
        this.iconUrl = iconUrl;
        this.rankingHint = rankingHint;
        this.score = score;
        this.links = links;
        this.resultOrigin = resultOrigin;
        this.bundleSourceId = bundleSourceId;
        this.containerType = containerType;
        this.contentType = contentType;
    }

    /** Reads the fields in the order {@link #writeToParcel} writes them, the links with their creator. */
    protected BranchBaseAppResult(Parcel in, Parcelable.Creator<T> linkCreator) {
        source = in.readString();
        requestId = in.readString();
        position = in.readInt();
        packageName = in.readString();
        user = in.readTypedObject(UserHandle.CREATOR);
        label = in.readString();
        iconUrl = in.readString();
        rankingHint = in.readString();
        score = in.readFloat();
        links = in.createTypedArrayList(linkCreator);
        String origin = in.readString();
        resultOrigin = origin == null ? null : ResultOrigin.valueOf(origin);
        bundleSourceId = in.readString();
        containerType = in.readString();
        contentType = in.readString();
    }

    public List<T> getLinks() {
        return links;
    }

    /** The app's name as the result gives it. */
    public String getAppName() {
        return label;
    }

    /** The url of the app's icon, or null when the result gives none. */
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(source);
        dest.writeString(requestId);
        dest.writeInt(position);
        dest.writeString(packageName);
        dest.writeTypedObject(user, flags);
        dest.writeString(label);
        dest.writeString(iconUrl);
        dest.writeString(rankingHint);
        dest.writeFloat(score);
        dest.writeTypedList(links);
        dest.writeString(resultOrigin == null ? null : resultOrigin.name());
        dest.writeString(bundleSourceId);
        dest.writeString(containerType);
        dest.writeString(contentType);
    }
}
