/*
 * Rebuilds FolderRecommendAdInfo objects from a Parcel by calling its Parcel constructor, and
 * allocates arrays of them for Binder unmarshalling.
 */
package com.miui.msa.internal.preinstall.v2;

import android.os.Parcel;
import android.os.Parcelable;

class FolderRecommendAdInfoCreator implements Parcelable.Creator<FolderRecommendAdInfo> {
  @Override
  public FolderRecommendAdInfo createFromParcel(Parcel in) {
    return new FolderRecommendAdInfo(in);
  }

  @Override
  public FolderRecommendAdInfo[] newArray(int size) {
    return new FolderRecommendAdInfo[size];
  }
}
