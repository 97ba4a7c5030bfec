package com.xiaomi.NetworkBoost;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The link-layer quality of a network as the network boost service reports it. Its figures travel
 * as one bundle; ParcelCreator (its CREATOR) reads it back from a parcel.
 */
public final class NetLinkLayerQoE implements Parcelable {
    public static final Parcelable.Creator<NetLinkLayerQoE> CREATOR = new ParcelCreator();
    private final Bundle mFigures;

    private NetLinkLayerQoE(Parcel source) {
        mFigures = source.readBundle(NetLinkLayerQoE.class.getClassLoader());
    }

    static NetLinkLayerQoE fromParcel(Parcel source) {
        return new NetLinkLayerQoE(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(mFigures);
    }
}
