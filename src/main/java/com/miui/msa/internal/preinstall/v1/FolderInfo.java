package com.miui.msa.internal.preinstall.v1;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The folder a v1 recommendation request is about (its id and title), as it travels across the
 * binder.
 */
public class FolderInfo implements Parcelable {
    public static final Parcelable.Creator<FolderInfo> CREATOR = new FolderInfoCreator();
    private long folderId;
    private String folderName;

    FolderInfo(Parcel in) {
        this.folderId = in.readLong();
        this.folderName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.folderId);
        dest.writeString(this.folderName);
    }
}
