/*
 * Rebuilds FolderInfo objects from a Parcel through FolderInfo's Parcel constructor, and makes
 * typed arrays for the Parcelable framework.
 */
package com.miui.msa.internal.preinstall.v1;

import android.os.Parcel;
import android.os.Parcelable;

final class FolderInfoCreator implements Parcelable.Creator<FolderInfo> {

    @Override
    public FolderInfo createFromParcel(Parcel source) {
        return new FolderInfo(source);
    }

    @Override
    public FolderInfo[] newArray(int size) {
        return new FolderInfo[size];
    }
}
