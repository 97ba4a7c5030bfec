/*
 * Parcelable creator that rebuilds StagedSplitBounds from a Parcel through its Parcel constructor
 * and allocates StagedSplitBounds arrays of the given size.
 */
package com.android.wm.shell.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates StagedSplitBounds instances from a Parcel.
 */
class StagedSplitBoundsCreator implements Parcelable.Creator<StagedSplitBounds> {
    @Override
    public StagedSplitBounds createFromParcel(Parcel source) {
        return new StagedSplitBounds(source);
    }

    @Override
    public StagedSplitBounds[] newArray(int size) {
        return new StagedSplitBounds[size];
    }
}
