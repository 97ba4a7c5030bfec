package com.android.wm.shell.util;

import android.app.ActivityManager.RecentTaskInfo;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the window manager shell's GroupedRecentTaskInfo: one entry of the recent tasks,
 * one task or a split pair with its bounds, as the shell parcels it. The app's
 * GroupedRecentTaskInfoU (U release) and GroupedRecentTaskInfoT (T release) extend it.
 */
public class GroupedRecentTaskInfo implements Parcelable {
    public static final Parcelable.Creator<GroupedRecentTaskInfo> CREATOR = new GroupedRecentTaskInfoCreator();

    private RecentTaskInfo[] mGroupedTasks;
    /** Null for a single task. */
    protected SplitBounds mSplitBounds;

    protected GroupedRecentTaskInfo() {
    }

    /** Reads the tasks, then the split bounds, as writeToParcel writes them. */
    public GroupedRecentTaskInfo(Parcel in) {
        this(in, SplitBounds.CREATOR);
    }

    protected GroupedRecentTaskInfo(Parcel in, Parcelable.Creator<? extends SplitBounds> boundsCreator) {
        mGroupedTasks = in.createTypedArray(RecentTaskInfo.CREATOR);
        mSplitBounds = in.readTypedObject(boundsCreator);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(mGroupedTasks, flags);
        dest.writeTypedObject(mSplitBounds, flags);
    }
}
