/*
 * Rebuilds a BranchQueryHintResult from a Parcel by reading a typed list of BranchQueryHint
 * through its CREATOR and then one string, so the parcel must hold them in that order.
 */
package io.branch.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class QueryHintResultCreator implements Parcelable.Creator<BranchQueryHintResult> {
    @Override public BranchQueryHintResult createFromParcel(Parcel source) {
        List<BranchQueryHint> items = new ArrayList<>();
        source.readTypedList(items, BranchQueryHint.CREATOR);

        return new BranchQueryHintResult(items, source.readString());
    }

    @Override public BranchQueryHintResult[] newArray(int size) {
        return new BranchQueryHintResult[size];
    }
}
