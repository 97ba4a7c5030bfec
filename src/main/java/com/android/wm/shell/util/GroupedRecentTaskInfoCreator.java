/*
 * Parcelable creator that rebuilds a GroupedRecentTaskInfo by passing the Parcel to its Parcel
 * constructor, and allocates GroupedRecentTaskInfo arrays of the requested size.
 */
package com.android.wm.shell.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates GroupedRecentTaskInfo instances from a Parcel.
 */
class GroupedRecentTaskInfoCreator implements Parcelable.Creator<GroupedRecentTaskInfo> {
    @Override
    public GroupedRecentTaskInfo createFromParcel(Parcel source) {
        return new GroupedRecentTaskInfo(source);
    }

    @Override
    public GroupedRecentTaskInfo[] newArray(int size) {
        return new GroupedRecentTaskInfo[size];
    }
}
