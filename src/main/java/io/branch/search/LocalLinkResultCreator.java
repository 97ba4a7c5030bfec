/*
 * Parcelable creator for BranchLocalLinkResult that hands unpacking to BranchLocalLinkResult's
 * Parcel constructor; newArray only sizes a typed array.
 */
package io.branch.search;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalLinkResultCreator implements Parcelable.Creator<BranchLocalLinkResult> {
    @Override public BranchLocalLinkResult createFromParcel(Parcel source) {
        return new BranchLocalLinkResult(source);
    }

    @Override public BranchLocalLinkResult[] newArray(int size) {
        return new BranchLocalLinkResult[size];
    }
}
