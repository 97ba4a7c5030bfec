/*
 * Parcelable creator for BranchLinkResult that hands unpacking to BranchLinkResult's Parcel
 * constructor; newArray only sizes a typed array.
 */
package io.branch.search;

import android.os.Parcel;
import android.os.Parcelable;

public class LinkResultCreator implements Parcelable.Creator<BranchLinkResult> {
    @Override public BranchLinkResult createFromParcel(Parcel source) {
        return new BranchLinkResult(source);
    }

    @Override public BranchLinkResult[] newArray(int size) {
        return new BranchLinkResult[size];
    }
}
