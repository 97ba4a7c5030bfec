package com.miui.home.recents;

import android.util.Log;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;

/**
 * The recents side of the home app, made by the Application while this app provides recents and
 * the full-screen gestures. So far only the back-gesture windows' visibility, which goes to the
 * gesture service the running Launcher is bound to.
 */
public class BaseRecentsImpl {
    private static final String TAG = "RecentsImpl";

    /** Shows or hides the back-gesture windows; typeFrom names who asks (e.g. "typefrom_half_split"). */
    public void updateFsgWindowVisibilityState(boolean visible, String typeFrom) {
        Log.d(TAG, "updateFsgWindowVisibilityState visible=" + visible + " typeFrom=" + typeFrom);
        Launcher launcher = Application.getLauncher();
        if (launcher != null) {
            launcher.changeBackGestureStatus(visible, typeFrom);
        }
    }
}
