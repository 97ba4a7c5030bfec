/*
 * Parcelable creator, typed on GroupedRecentTaskInfo, that builds GroupedRecentTaskInfoT instances
 * from a Parcel and returns arrays whose runtime element type is GroupedRecentTaskInfoT.
 */
package com.android.wm.shell.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates GroupedRecentTaskInfoT instances from a Parcel.
 */
class GroupedRecentTaskInfoTCreator implements Parcelable.Creator<GroupedRecentTaskInfo> {
    @Override
    public GroupedRecentTaskInfo createFromParcel(Parcel source) {
        return new GroupedRecentTaskInfoT(source);
    }

    @Override
    public GroupedRecentTaskInfo[] newArray(int size) {
        return new GroupedRecentTaskInfoT[size];
    }
}
