/*
 * Parcelable value type that describes a device by an id, an int type and a name. writeToParcel
 * and readFromParcel use the same order: id, then type, then name. The CREATOR rebuilds instances
 * through the private parcel constructor.
 */
package com.xiaomi.dist.handoff.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class DeviceSummary implements Parcelable {
    /**
     * Lets Parcel readers rebuild single instances and arrays of this type.
     */
    public static final Creator<DeviceSummary> CREATOR = new Creator<>() {
        @Override
        public DeviceSummary createFromParcel(Parcel source) {
            return new DeviceSummary(source);
        }

        @Override
        public DeviceSummary[] newArray(int size) {
            return new DeviceSummary[size];
        }
    };
    private String mDeviceId;
    private int mDeviceType;
    private String mDeviceName;

    public DeviceSummary(String mDeviceId, int mDeviceType, String mDeviceName) {
        this.mDeviceId = mDeviceId;
        this.mDeviceType = mDeviceType;
        this.mDeviceName = mDeviceName;
    }

    private DeviceSummary(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Checks the type first, then calls equals on this object's id and name, so those two fields
     * must be non-null here. The other object's fields may be null; they then simply compare
     * unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        DeviceSummary that = (DeviceSummary) obj;
        return (mDeviceType == that.mDeviceType)
                && (mDeviceId.equals(that.mDeviceId))
                && (mDeviceName.equals(that.mDeviceName));
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public int getDeviceType() {
        return mDeviceType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mDeviceId, mDeviceType, mDeviceName);
    }

    /**
     * Overwrites all three fields in the order writeToParcel wrote them. Reading out of order
     * would put the type int in the wrong slot and misalign the strings.
     */
    public void readFromParcel(Parcel in) {
        mDeviceId = in.readString();
        mDeviceType = in.readInt();
        mDeviceName = in.readString();
    }

    /**
     * Wraps every value in single quotes, including the int type.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DeviceSummary{");
        stringBuilder.append("mDeviceId=").append('\'').append(mDeviceId).append('\'');
        stringBuilder.append(", mDeviceType=").append('\'').append(mDeviceType).append('\'');
        stringBuilder.append(", mDeviceName=").append('\'').append(mDeviceName).append('\'');
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mDeviceId);
        dest.writeInt(mDeviceType);
        dest.writeString(mDeviceName);
    }
}
