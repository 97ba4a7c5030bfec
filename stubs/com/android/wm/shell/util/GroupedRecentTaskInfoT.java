package com.android.wm.shell.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the window manager shell's T-release grouped recent task: the same entry, its
 * split bounds parcelled as StagedSplitBounds; read back through the app's
 * GroupedRecentTaskInfoTCreator.
 */
public class GroupedRecentTaskInfoT extends GroupedRecentTaskInfo {
    public static final Parcelable.Creator<GroupedRecentTaskInfo> CREATOR = new GroupedRecentTaskInfoTCreator();

    public GroupedRecentTaskInfoT(Parcel in) {
        super(in, StagedSplitBounds.CREATOR);
    }
}
