/*
 * Parcelable holder of desktop values kept in one Bundle under the KEY_ constants: height, width,
 * orientation, seat and a shown flag. Parceling writes the whole Bundle, and CREATOR rebuilds an
 * instance by reading it back with this class's loader. The getters read straight from the Bundle,
 * so unset keys give 0 or false.
 */
package com.xiaomi.mirror;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** The mirror desktop info. */
public class MirrorDesktopInfo implements Parcelable {
    public static final Creator<MirrorDesktopInfo> CREATOR =
            new Creator<MirrorDesktopInfo>() {
                public MirrorDesktopInfo createFromParcel(Parcel parcel) {
                    return new MirrorDesktopInfo(parcel);
                }

                public MirrorDesktopInfo[] newArray(int i) {
                    return new MirrorDesktopInfo[i];
                }
            };
    public static final String KEY_DESKTOP_HEIGHT = "desktop_height";
    public static final String KEY_DESKTOP_IS_SHOW = "desktop_is_show";
    public static final String KEY_DESKTOP_ORIENTATION = "desktop_orientation";
    public static final String KEY_DESKTOP_SEAT = "desktop_seat";
    public static final String KEY_DESKTOP_WIDTH = "desktop_width";
    /**
     * All state lives here; getBundle returns this same Bundle, so callers set values by putting
     * the KEY_ entries into it.
     */
    private Bundle mBundle;

    public MirrorDesktopInfo() {
        mBundle = new Bundle();
    }

    public MirrorDesktopInfo(Parcel parcel) {
        mBundle = new Bundle();
        // The class loader given lets the Bundle unparcel values whose classes come from this app.
        mBundle = parcel.readBundle(getClass().getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    /**
     * Bundle.getInt returns 0 when the key is absent or holds another type, so an unset height
     * reads as 0.
     */
    public int getDesktopHeight() {
        return mBundle.getInt(KEY_DESKTOP_HEIGHT);
    }

    public int getDesktopOrientation() {
        return mBundle.getInt(KEY_DESKTOP_ORIENTATION);
    }

    public int getDesktopSeat() {
        return mBundle.getInt(KEY_DESKTOP_SEAT);
    }

    public int getDesktopWidth() {
        return mBundle.getInt(KEY_DESKTOP_WIDTH);
    }

    /**
     * False when the key was never set.
     */
    public boolean isShow() {
        return mBundle.getBoolean(KEY_DESKTOP_IS_SHOW);
    }

    public String toString() {
        // The labels have no separators, so width 1080 and height 720 print as "width =1080height
        // =720".
        return "MirrorDesktopInfo{Orientation ="
                + getDesktopOrientation()
                + "width ="
                + getDesktopWidth()
                + "height ="
                + getDesktopHeight()
                + "seat ="
                + getDesktopSeat()
                + "isShow ="
                + isShow()
                + '}';
    }

    /**
     * Only the Bundle is written, matching the single readBundle in the Parcel constructor; the
     * flags argument is ignored.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeBundle(mBundle);
    }
}
