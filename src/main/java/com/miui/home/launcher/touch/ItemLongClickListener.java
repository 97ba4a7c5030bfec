package com.miui.home.launcher.touch;

import android.view.View;

import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.DragLayer;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherState;
import com.miui.home.launcher.common.Utilities;

/**
 * What a long press on an app's icon does where the launcher shows lists of apps.
 */
public class ItemLongClickListener {
    /**
     * In the drawer: the app is picked up to be dragged onto the home screen, which the drawer
     * gives way to; not while a drag runs or the layout is locked.
     */
    public static final View.OnLongClickListener INSTANCE_ALL_APPS = ItemLongClickListener::onAllAppsItemLongClick;

    private static boolean onAllAppsItemLongClick(View v) {
        Launcher launcher = (Launcher) v.getContext();
        if (!(v.getTag() instanceof AppInfo) || !launcher.isInState(LauncherState.ALL_APPS)
                || launcher.getDragController().isDragging() || Utilities.isScreenCellsLocked()) {
            return false;
        }
        DragLayer dragLayer = launcher.getDragLayer();
        launcher.getDragController().startDrag(v, launcher.getAppsView(), (AppInfo) v.getTag(), dragLayer.getLastDownX(), dragLayer.getLastDownY());
        launcher.getStateManager().goToState(LauncherState.NORMAL, true);
        return true;
    }
}
