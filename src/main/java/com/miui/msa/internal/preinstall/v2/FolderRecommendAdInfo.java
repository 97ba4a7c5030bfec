package com.miui.msa.internal.preinstall.v2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One app the ad service recommends for a folder, as it travels across the binder. cacheTime is
 * how long the answer may be kept, in ms; endTimeInMills is the absolute time its view expires.
 */
public class FolderRecommendAdInfo implements Parcelable {
    public static final Parcelable.Creator<FolderRecommendAdInfo> CREATOR = new FolderRecommendAdInfoCreator();
    private String id;
    private String packageName;
    private String title;
    private String iconUrl;
    private long cacheTime;
    private long endTimeInMills;

    public FolderRecommendAdInfo(String id, String packageName, String title, String iconUrl, long cacheTime, long endTimeInMills) {
        this.id = id;
        this.packageName = packageName;
        this.title = title;
        this.iconUrl = iconUrl;
        this.cacheTime = cacheTime;
        this.endTimeInMills = endTimeInMills;
    }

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

    public String getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public long getEndTimeInMills() {
        return endTimeInMills;
    }
}
