package com.android.wm.shell.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the window manager shell's StagedSplitBounds, the T-release name of SplitBounds:
 * the same bounds and task ids, read back through the app's StagedSplitBoundsCreator.
 */
public class StagedSplitBounds extends SplitBounds {
    public static final Parcelable.Creator<StagedSplitBounds> CREATOR = new StagedSplitBoundsCreator();

    public StagedSplitBounds(Parcel in) {
        super(in);
    }
}
