/*
 * Rebuilds a BranchAutoSuggestion from a Parcel by reading three strings and then an int, so the
 * parcel must have been written in that order.
 */
package io.branch.search;

import android.os.Parcel;
import android.os.Parcelable;

public class AutoSuggestionCreator implements Parcelable.Creator<BranchAutoSuggestion> {
    @Override public BranchAutoSuggestion createFromParcel(Parcel source) {
        return new BranchAutoSuggestion(source.readString(), source.readString(), source.readString(),
                source.readInt());
    }

    @Override public BranchAutoSuggestion[] newArray(int size) {
        return new BranchAutoSuggestion[size];
    }
}
