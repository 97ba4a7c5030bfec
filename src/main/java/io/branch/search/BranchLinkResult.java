package io.branch.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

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
