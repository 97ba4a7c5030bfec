/*
 * Carries an app id and package name across binder, with CREATOR reading back exactly what
 * writeToParcel wrote.
 */
package com.xiaomi.dist.handoff.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/** The session a device search is for: the app's handoff id and its package, in that parcel order. */
public final class HandoffSessionInfo implements Parcelable {
    public static final Creator<HandoffSessionInfo> CREATOR = new Creator<HandoffSessionInfo>() {
        @Override
        public HandoffSessionInfo createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so readInt runs before readString, matching
            // the write order; swapping them would misread the parcel.
            return new HandoffSessionInfo(source.readInt(), source.readString());
        }

        @Override
        public HandoffSessionInfo[] newArray(int size) {
            // Used by typed-array reads to allocate the result.
            return new HandoffSessionInfo[size];
        }
    };
    private final int mAppId;
    private final String mPackageName;

    public HandoffSessionInfo(int appId, String packageName) {
        mAppId = appId;
        mPackageName = packageName;
    }

    public int getAppId() {
        return mAppId;
    }

    public String getPackageName() {
        return mPackageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mAppId);
        // A null package name is written as null and read back as null.
        dest.writeString(mPackageName);
    }
}
