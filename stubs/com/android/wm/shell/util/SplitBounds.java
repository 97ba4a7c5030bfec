package com.android.wm.shell.util;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the window manager shell's SplitBounds: where the two tasks of a split pair sit
 * (the left or top one and the right or bottom one) and which tasks they are.
 */
public class SplitBounds implements Parcelable {
    public static final Parcelable.Creator<SplitBounds> CREATOR = new Parcelable.Creator<SplitBounds>() {
        @Override
        public SplitBounds createFromParcel(Parcel source) {
            return new SplitBounds(source);
        }

        @Override
        public SplitBounds[] newArray(int size) {
            return new SplitBounds[size];
        }
    };

    public final Rect leftTopBounds;
    public final Rect rightBottomBounds;
    public final int leftTopTaskId;
    public final int rightBottomTaskId;

    /** Reads the fields in the order writeToParcel writes them. */
    public SplitBounds(Parcel in) {
        leftTopBounds = in.readTypedObject(Rect.CREATOR);
        rightBottomBounds = in.readTypedObject(Rect.CREATOR);
        leftTopTaskId = in.readInt();
        rightBottomTaskId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedObject(leftTopBounds, flags);
        dest.writeTypedObject(rightBottomBounds, flags);
        dest.writeInt(leftTopTaskId);
        dest.writeInt(rightBottomTaskId);
    }

    @Override
    public String toString() {
        return "leftTop=" + leftTopTaskId + " " + leftTopBounds + ", rightBottom=" + rightBottomTaskId + " " + rightBottomBounds;
    }
}
