/*
 * Rebuilds FolderRecommendAdInfo objects from a Parcel through their Parcel constructor, and makes
 * empty typed arrays of a requested size for the Parcelable framework.
 */
package com.miui.msa.internal.preinstall.v1;

import android.os.Parcel;
import android.os.Parcelable;

final class FolderRecommendAdInfoCreator implements Parcelable.Creator<FolderRecommendAdInfo> {

    @Override
    public FolderRecommendAdInfo createFromParcel(Parcel source) {
        return new FolderRecommendAdInfo(source);
    }

    @Override
    public FolderRecommendAdInfo[] newArray(int size) {
        return new FolderRecommendAdInfo[size];
    }
}
