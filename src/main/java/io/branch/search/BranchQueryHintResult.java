package io.branch.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The query hints a request found, in order, with the request's id. Parcelled hints first
 * ({@link QueryHintResultCreator} reads them back).
 */
public class BranchQueryHintResult implements Parcelable {
    public static final Parcelable.Creator<BranchQueryHintResult> CREATOR = new QueryHintResultCreator();

    public final List<BranchQueryHint> hints;
    public final String requestId;

    public BranchQueryHintResult(List<BranchQueryHint> hints, String requestId) {
        this.hints = hints;
        this.requestId = requestId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(hints);
        dest.writeString(requestId);
    }
}
