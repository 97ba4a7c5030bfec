/*
 * Rebuilds a ParcelableItem through its Parcel constructor and allocates arrays of it during
 * unparcelling.
 */
package io.branch.search;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for {@link ParcelableItem}
 */
public class ParcelCreator implements Parcelable.Creator<ParcelableItem> {

    @Override
    public ParcelableItem createFromParcel(Parcel parcel) {
        return new ParcelableItem(parcel);
    }

    @Override
    public ParcelableItem[] newArray(int i) {
        return new ParcelableItem[i];
    }

}
