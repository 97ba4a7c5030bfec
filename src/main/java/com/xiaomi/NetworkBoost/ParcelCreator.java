/*
 * Rebuilds NetLinkLayerQoE objects from a Parcel by handing the parcel to
 * NetLinkLayerQoE.fromParcel, and allocates typed arrays of the requested size for the Parcelable
 * machinery.
 */
package com.xiaomi.NetworkBoost;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.Creator<NetLinkLayerQoE> {
    @Override
    public NetLinkLayerQoE createFromParcel(Parcel source) {
        return NetLinkLayerQoE.fromParcel(source);
    }

    @Override
    public NetLinkLayerQoE[] newArray(int size) {
        return new NetLinkLayerQoE[size];
    }
}
