package com.miui.msa.internal.preinstall.v1;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The cloud control as the v1 interface returns it: the same fields, in the same parcel order, as
 * the v2 one.
 */
public class CNColudControlInfo extends com.miui.msa.internal.preinstall.v2.CNColudControlInfo {
    public static final Parcelable.Creator<CNColudControlInfo> CREATOR = new Parcelable.Creator<CNColudControlInfo>() {
        public CNColudControlInfo createFromParcel(Parcel source) {
            return new CNColudControlInfo(source);
        }

        public CNColudControlInfo[] newArray(int size) {
            return new CNColudControlInfo[size];
        }
    };

    public CNColudControlInfo(Parcel in) {
        super(in);
    }
}
