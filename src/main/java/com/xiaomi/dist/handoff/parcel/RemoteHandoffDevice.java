/*
 * Holds one remote device as the service describes it, rebuilt by CREATOR from a parcel in the
 * order writeToParcel writes it.
 */
package com.xiaomi.dist.handoff.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/** A device online that a session can be handed to: its id, type and name, in that parcel order. */
public final class RemoteHandoffDevice implements Parcelable {
    public static final Creator<RemoteHandoffDevice> CREATOR = new Creator<RemoteHandoffDevice>() {
        @Override
        public RemoteHandoffDevice createFromParcel(Parcel source) {
            // Arguments are evaluated left to right, so the reads run string, int, string, as
            // writeToParcel writes them.
            return new RemoteHandoffDevice(source.readString(), source.readInt(), source.readString());
        }

        @Override
        public RemoteHandoffDevice[] newArray(int size) {
            // Called by createTypedArray, as in the query for online devices, to size the array
            // before each element is read.
            return new RemoteHandoffDevice[size];
        }
    };
    private final String mDeviceId;
    private final int mDeviceType;
    private final String mDeviceName;

    public RemoteHandoffDevice(String deviceId, int deviceType, String deviceName) {
        mDeviceId = deviceId;
        mDeviceType = deviceType;
        mDeviceName = deviceName;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    /**
     * A raw number as the service sent it; nothing here checks it against DeviceType's values.
     */
    public int getDeviceType() {
        return mDeviceType;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mDeviceId);
        dest.writeInt(mDeviceType);
        dest.writeString(mDeviceName);
    }
}
