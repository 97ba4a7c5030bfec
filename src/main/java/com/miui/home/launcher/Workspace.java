package com.miui.home.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * The home screen's view: shows the bound items and knows the screens they sit on, in the order
 * the model bound them. Its screen lookups may be called from other threads; they read the last
 * bound list.
 */
public class Workspace extends LinearLayout {
    private volatile long[] mScreenIds = new long[0];

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the ids of the home screen's screens, in screen order. */
    void bindScreens(ArrayList<Long> screenIds) {
        long[] ids = new long[screenIds.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = screenIds.get(i);
        }
        mScreenIds = ids;
    }

    public int getScreenCount() {
        return mScreenIds.length;
    }

    /** The position of the screen with this id, or -1 when no such screen is shown. */
    public int getScreenIndexById(long screenId) {
        long[] ids = mScreenIds;
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == screenId) {
                return i;
            }
        }
        return -1;
    }

    /** The id of the screen at this position, or -1 when there is none. */
    public long getScreenIdByIndex(int index) {
        long[] ids = mScreenIds;
        return index >= 0 && index < ids.length ? ids[index] : -1L;
    }

    /**
     * The screen home opens on: the one the default layout made the home screen while it is
     * still there, otherwise the first.
     */
    public int getDefaultScreenIndex() {
        int index = getScreenIndexById(DeviceConfig.getDesignedDefaultScreenId(getContext()));
        return index >= 0 ? index : 0;
    }
}
