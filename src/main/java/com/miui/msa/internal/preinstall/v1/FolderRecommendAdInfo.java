package com.miui.msa.internal.preinstall.v1;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One app the v1 ad service recommends for a folder, as it travels across the binder.
 */
public class FolderRecommendAdInfo implements Parcelable {
    public static final Parcelable.Creator<FolderRecommendAdInfo> CREATOR = new FolderRecommendAdInfoCreator();
    private String id;
    private String packageName;
    private String title;
    private String iconUrl;
    private long cacheTime;
    private long endTimeInMills;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    FolderRecommendAdInfo(Parcel in) {
        this.id = in.readString();
        this.packageName = in.readString();
        this.title = in.readString();
        this.iconUrl = in.readString();
        this.cacheTime = in.readLong();
        this.endTimeInMills = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.packageName);
        dest.writeString(this.title);
        dest.writeString(this.iconUrl);
        dest.writeLong(this.cacheTime);
        dest.writeLong(this.endTimeInMills);
    }
}
