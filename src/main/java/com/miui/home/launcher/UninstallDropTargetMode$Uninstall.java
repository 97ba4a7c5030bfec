package com.miui.home.launcher;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.miui.home.R;
import com.miui.home.launcher.uninstall.BaseUninstallDialog;
import com.miui.home.launcher.uninstall.UninstallController;

import java.util.List;

/**
 * The delete area as it takes apps: an app that can be uninstalled (not a system app) is dropped
 * and the uninstall dialog asks; a system app is refused and the user told. Tapped in a
 * multi-selection, it asks about the picked apps that can be uninstalled.
 */
class UninstallDropTargetMode$Uninstall extends UninstallDropTargetMode {

    @DrawableRes
    public int getIconResIdLightWallpaper() {
        return R.drawable.menu_tab_uninstall_mask_v12;
    }

    @DrawableRes
    public int getIconResId() {
        return R.drawable.menu_tab_uninstall_v12;
    }

    @StringRes
    public int getLabelResId() {
        return R.string.menu_uninstall_labels;
    }

    public void onClick(Launcher launcher, List<ShortcutInfo> selectedApps) {
        List<ShortcutInfo> validated = filterValidatedInfos(selectedApps, new UninstallDropTargetModeUninstallPredicate(launcher));
        if (!validated.isEmpty()) {
            createDialog(launcher, validated).show();
        }
    }

    /** A picked app is asked about when it can be uninstalled; a system app's refusal is told. */
    static boolean canUninstall(Launcher launcher, ShortcutInfo shortcutInfo) {
        return UninstallController.isUninstallValid(shortcutInfo, launcher, true);
    }

    @Override
    public boolean onDrop(Launcher launcher, UninstallDropTarget uninstallDropTarget, DragObject dragObject) {
        ItemInfo itemInfo = dragObject.getDragInfo();
        if (!(itemInfo instanceof ShortcutInfo) || !UninstallController.isUninstallValid((ShortcutInfo) itemInfo, launcher, true)) {
            dragObject.setIgnoreSearchLayoutTranY();
            return false;
        }
        bindApplication(launcher, dragObject, (ShortcutInfo) itemInfo);
        uninstallDropTarget.removeCallbacks(this.mStartUninstallDialogRunnable);
        uninstallDropTarget.post(this.mStartUninstallDialogRunnable);
        return true;
    }

    @Override
    protected BaseUninstallDialog createDialog(Launcher launcher, List<ShortcutInfo> apps) {
        return UninstallController.createUninstallDialog(launcher, apps);
    }
}
