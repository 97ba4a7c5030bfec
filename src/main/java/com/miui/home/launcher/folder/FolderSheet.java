package com.miui.home.launcher.folder;

import android.view.View;
import android.view.ViewGroup;

import com.miui.home.launcher.FolderInfo;
import com.miui.home.launcher.Launcher;

/**
 * The sheet a folder opens in, and whether it shows (the back-gesture status, Launcher$NotifyBackGestureStatus, reads
 * that).
 */
public class FolderSheet {
    public static boolean isFolderSheetViewShow;

    /**
     * The sheet's layout came from the async inflater (FolderSheetShowCallback): it takes the
     * folder as its tag and shows in the parent it was inflated for, or over the launcher's drag
     * layer when none was given.
     */
    public static void showInflated(FolderInfo folderInfo, Launcher launcher, View view, int layoutId, ViewGroup parent) {
        view.setTag(folderInfo);
        ViewGroup host = parent != null ? parent : launcher.getDragLayer();
        if (view.getParent() == null) {
            host.addView(view);
        }
        isFolderSheetViewShow = true;
    }
}
