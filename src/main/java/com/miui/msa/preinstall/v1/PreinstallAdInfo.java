/*
 * Carries one offered app's id, package name, title and icon url across the binder as four
 * strings. The Parcel constructor and writeToParcel must keep the same field order, and readers
 * such as createTypedArrayList rebuild each object through CREATOR.
 */
package com.miui.msa.preinstall.v1;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One app the preinstall-ad service offers, as it travels across the binder.
 */
public class PreinstallAdInfo implements Parcelable {
    public static final Parcelable.Creator<PreinstallAdInfo> CREATOR = new Parcelable.Creator<PreinstallAdInfo>() {
        public PreinstallAdInfo createFromParcel(Parcel source) {
            return new PreinstallAdInfo(source);
        }

        public PreinstallAdInfo[] newArray(int size) {
            return new PreinstallAdInfo[size];
        }
    };
    /**
     * Any field may be null; Parcel's writeString and readString carry null through unchanged.
     */
    private String id;
    private String packageName;
    private String title;
    private String iconUrl;

    public PreinstallAdInfo(String id, String packageName, String title, String iconUrl) {
        this.id = id;
        this.packageName = packageName;
        this.title = title;
        this.iconUrl = iconUrl;
    }

    public String getId() {
        return this.id;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getTitle() {
        return this.title;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    PreinstallAdInfo(Parcel in) {
        // A field added here must be added at the same place in writeToParcel, or every later
        // string shifts by one.
        this.id = in.readString();
        this.packageName = in.readString();
        this.title = in.readString();
        this.iconUrl = in.readString();
    }

    @Override
    public int describeContents() {
        // 0: none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.packageName);
        dest.writeString(this.title);
        dest.writeString(this.iconUrl);
    }
}
