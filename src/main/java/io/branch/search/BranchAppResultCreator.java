package io.branch.search;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a BranchAppResult back through its Parcel constructor (AppResultCreator reads the container's AppResult). */
public class BranchAppResultCreator implements Parcelable.Creator<BranchAppResult> {
    @Override public BranchAppResult createFromParcel(Parcel source) {
        return new BranchAppResult(source);
    }

    @Override public BranchAppResult[] newArray(int size) {
        return new BranchAppResult[size];
    }
}
