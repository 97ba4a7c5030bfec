package io.branch.search;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One query hint (a query the search suggests trying): the hint, the request that found it, the
 * query it was found for, what the request was, and the bundle it came from.
 */
public class BranchQueryHint implements Parcelable {
    public static final Parcelable.Creator<BranchQueryHint> CREATOR = new Parcelable.Creator<BranchQueryHint>() {
        @Override
        public BranchQueryHint createFromParcel(Parcel in) {
            return new BranchQueryHint(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public BranchQueryHint[] newArray(int size) {
            return new BranchQueryHint[size];
        }
    };

    public final String requestId;
    public final String hint;
    public final String query;
    public final String requestInfo;
    public final String bundleSourceId;

    public BranchQueryHint(String requestId, String hint, String query, String requestInfo, String bundleSourceId) {
        this.requestId = requestId;
        this.hint = hint;
        this.query = query;
        this.requestInfo = requestInfo;
        this.bundleSourceId = bundleSourceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Writes the fields in the order {@link #CREATOR} reads them. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(requestId);
        dest.writeString(hint);
        dest.writeString(query);
        dest.writeString(requestInfo);
        dest.writeString(bundleSourceId);
    }
}
