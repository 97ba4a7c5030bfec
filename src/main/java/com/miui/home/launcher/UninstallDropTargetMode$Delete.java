package com.miui.home.launcher;

import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.miui.home.R;
import com.miui.home.launcher.allapps.AllAppsContainerView;
import com.miui.home.launcher.uninstall.UninstallController;

import java.util.ArrayList;
import java.util.List;

/**
 * The delete area as it takes shortcuts, folders and widgets: an item that may leave the home
 * screen goes (a folder with its contents), an app that may only be hidden is asked about first,
 * a MIUI widget bursts; an item that may not is refused. Tapped in a multi-selection, it deletes
 * the picked items that may go.
 */
class UninstallDropTargetMode$Delete extends UninstallDropTargetMode {

    @DrawableRes
    public int getIconResIdLightWallpaper() {
        return R.drawable.menu_tab_minus_mask_v12;
    }

    @DrawableRes
    public int getIconResId() {
        return R.drawable.menu_tab_minus_v12;
    }

    @StringRes
    public int getLabelResId() {
        return R.string.menu_delete_labels;
    }

    public void onClick(Launcher launcher, List<ShortcutInfo> selectedApps) {
        // Only items that pass the delete check reach the animated delete; the rest are skipped
        // without notice.
        List<ShortcutInfo> validatedShortcuts = this.filterValidatedInfos(selectedApps, shortcutInfo -> UninstallController.isDeleteValid(shortcutInfo, launcher));
        UninstallController.deleteWithBoomAnim(launcher, validatedShortcuts);
    }

    @Override
    public boolean onDrop(Launcher launcher, UninstallDropTarget uninstallDropTarget, DragObject dragObject) {
        ItemInfo itemInfo = dragObject.getDragInfo();
        // A rejected drop marks the drag object and returns false, so nothing below runs.
        if (!UninstallController.isDeleteValid(itemInfo, launcher)) {
            dragObject.setIgnoreSearchLayoutTranY();
            return false;
        }

        boolean finishPending = false;
        UninstallController controller = launcher.getUninstallController();
        if (itemInfo instanceof FolderInfo) {
            // Folder contents leave the app list and the database one by one; a null or empty
            // folder skips this but is still tracked as a folder delete. The loop reads a copy, as
            // leaving the app list takes each item out of the folder's contents.
            List contents = ((FolderInfo) itemInfo).getContents();
            if (contents != null && !contents.isEmpty()) {
                for (ShortcutInfo shortcutInfo : new ArrayList<ShortcutInfo>(contents)) {
                    launcher.removeFromAppsList(shortcutInfo);
                    LauncherModel.deleteItemFromDatabase(launcher, shortcutInfo);
                }
            }
            AnalyticalDataCollector.trackAllAppsDelete("folder");
        } else {
            AnalyticalDataCollector.trackAllAppsDelete("shortcut");
        }
        MIUIWidgetBasicInfo miuiWidgetInfo;
        // The last argument is true unless the drag came from the all-apps view.
        if (UninstallController.isHideAppValid(itemInfo, launcher, !(dragObject.getDragSource() instanceof AllAppsContainerView))) {
            // On this path, the returned value decides whether finishPending is called below.
            finishPending = this.bindApplication(launcher, dragObject, (ShortcutInfo) itemInfo);
        } else if ((itemInfo instanceof MIUIWidgetBasicInfo) && (miuiWidgetInfo = (MIUIWidgetBasicInfo) itemInfo).isMIUIWidget) {
            // The animation origin is the drag view's on-screen centre, e.g. a view at (100, 200)
            // sized 80×60 gives (140, 230).
            int[] temp = new int[2];
            View dragView = dragObject.getDragView();
            dragView.getLocationOnScreen(temp);
            temp[0] = temp[0] + (dragView.getWidth() / 2);
            temp[1] = temp[1] + (dragView.getHeight() / 2);
            miuiWidgetInfo.deleteWidgetWay = 1;
            UninstallController.deleteMiuiWidgetWidthBoomAnim(launcher, miuiWidgetInfo, temp);
        } else {
            controller.deleteItem(itemInfo);
        }
        if (!finishPending) {
            itemInfo.finishPending();
        }
        // Removing first keeps only one dialog runnable queued after repeated drops.
        uninstallDropTarget.removeCallbacks(this.mStartUninstallDialogRunnable);
        uninstallDropTarget.post(this.mStartUninstallDialogRunnable);
        return true;
    }
}
