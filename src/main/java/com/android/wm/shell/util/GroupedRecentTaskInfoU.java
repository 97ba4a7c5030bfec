/*
 * Holds a group of recent tasks, optional split bounds and an integer group type, and moves them
 * through a Parcel. CREATOR and the Parcel constructor rebuild an instance, and writeToParcel
 * sends one. The accessors expose the first two tasks. toString builds a debug line from each
 * task's id, base component and window mode name.
 */
package com.android.wm.shell.util;

import android.app.ActivityManager.RecentTaskInfo;
import android.app.WindowConfiguration;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.systemui.shared.recents.system.ActivityManagerWrapper;

/**
 * Represents a unit of Recent tasks shown in Overview, that could possibly encompass multiple
 * RecentTaskInfos to support multi-window tasks that can display in split-screen.
 */
public class GroupedRecentTaskInfoU extends GroupedRecentTaskInfo implements Parcelable {

    /**
     * Expects at least one task; an empty array throws ArrayIndexOutOfBoundsException.
     */
    public RecentTaskInfo getTaskInfo1() {
        return mTasks[0];
    }

    /** Returns the second task info, if there is one */
    public RecentTaskInfo getTaskInfo2() {
        if (mTasks.length > 1) {
            return mTasks[1];
        }
        return null;
    }

    /**
     * Tasks grouped in this entry.
     */
    private final RecentTaskInfo[] mTasks;

    /**
     * Type of this group: 1 single, 2 split, 3 freeform.
     */
    private final int mType;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mTasks.length; i++) {
            // Tasks are numbered from 1 and joined with commas, so two tasks give "Task1: ...,
            // Task2: ...".
            if (i == 0) {
                sb.append("Task");
            } else {
                sb.append(", Task");
            }
            // A null entry prints as "null", because StringBuilder appends a null String that way.
            sb.append(i + 1).append(": ").append(getTaskInfo(mTasks[i]));
        }
        if (mSplitBounds != null) {
            sb.append(", SplitBounds: ").append(mSplitBounds);
        }
        sb.append(", Type=");
        // Only types 1 to 3 get a name; any other value leaves "Type=" with nothing after it.
        switch (mType) {
            case 1:
                sb.append("TYPE_SINGLE");
                break;
            case 2:
                sb.append("TYPE_SPLIT");
                break;
            case 3:
                sb.append("TYPE_FREEFORM");
                break;
        }
        return sb.toString();
    }

    private String getTaskInfo(RecentTaskInfo taskInfo) {
        if (taskInfo == null) {
            return null;
        }

        // ActivityManagerWrapper supplies the windowing mode and WindowConfiguration turns it into
        // a name; a missing base intent prints "null".
        return "id=" + taskInfo.taskId
                + " baseIntent=" + (taskInfo.baseIntent != null ? taskInfo.baseIntent.getComponent()
                : "null") + " winMode=" + WindowConfiguration.windowingModeToString(
                ActivityManagerWrapper.getInstance().getWindowModeFromTaskInfo(taskInfo));
    }

    public static final Creator<GroupedRecentTaskInfo> CREATOR =
            new Creator<GroupedRecentTaskInfo>() {
                @Override
                public GroupedRecentTaskInfo createFromParcel(Parcel source) {
                    return new GroupedRecentTaskInfoU(source);
                }

                @Override
                public GroupedRecentTaskInfo[] newArray(int size) {
                    return new GroupedRecentTaskInfoU[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    public GroupedRecentTaskInfoU(Parcel in) {
        // Fields are read in the order writeToParcel writes them (tasks, split bounds, type);
        // changing one side alone misaligns every later field.
        mTasks = in.createTypedArray(RecentTaskInfo.CREATOR);
        mSplitBounds = in.readTypedObject(SplitBounds.CREATOR);
        mType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(mTasks, flags);
        dest.writeTypedObject(mSplitBounds, flags);
        dest.writeInt(mType);
    }
}
