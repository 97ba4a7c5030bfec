/*
 * Carries a folder's id and title across the binder. writeToParcel writes the id as a long and
 * then the title as a string, and the Parcel constructor, reached through CREATOR, reads them back
 * in that same order.
 */
package com.miui.msa.internal.preinstall.v2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The folder the launcher asks recommendations for (its id and title), as it travels across the
 * binder.
 */
public class FolderInfo implements Parcelable {
    public static final Parcelable.Creator<FolderInfo> CREATOR = new Parcelable.Creator<FolderInfo>() {
        public FolderInfo createFromParcel(Parcel source) {
            return new FolderInfo(source);
        }

        public FolderInfo[] newArray(int size) {
            return new FolderInfo[size];
        }
    };
    private long folderId;
    private String folderName;

    public FolderInfo(long folderId, String folderName) {
        this.folderId = folderId;
        this.folderName = folderName;
    }

    /**
     * Must read in writeToParcel's order; swapping the two reads would take the id's bytes for the
     * title.
     */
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

    public long getFolderId() {
        return folderId;
    }

    public String getFolderName() {
        return folderName;
    }
}
