package io.branch.search;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An {@link Item} that can cross a parcel: its values travel as one bundle, and
 * {@link ParcelCreator} (its CREATOR) reads it back.
 */
public class ParcelableItem implements Item, Parcelable {
    public static final Parcelable.Creator<ParcelableItem> CREATOR = new ParcelCreator();

    private final Bundle values;

    public ParcelableItem(Bundle values) {
        this.values = values;
    }

    ParcelableItem(Parcel in) {
        this.values = in.readBundle(ParcelableItem.class.getClassLoader());
    }

    public Bundle getValues() {
        return values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(values);
    }
}
