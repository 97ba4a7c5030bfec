package io.branch.search;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One suggested query: the query, the request it answered, where it came from and its place in
 * the list. Parcelled in that order ({@link AutoSuggestionCreator} reads it back).
 */
public class BranchAutoSuggestion implements Parcelable {
    public static final Parcelable.Creator<BranchAutoSuggestion> CREATOR = new AutoSuggestionCreator();

    public final String query;
    public final String requestId;
    public final String source;
    public final int position;

    public BranchAutoSuggestion(String query, String requestId, String source, int position) {
        this.query = query;
        this.requestId = requestId;
        this.source = source;
        this.position = position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(query);
        dest.writeString(requestId);
        dest.writeString(source);
        dest.writeInt(position);
    }
}
