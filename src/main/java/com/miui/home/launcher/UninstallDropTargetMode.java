package com.miui.home.launcher;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.miui.home.launcher.uninstall.BaseUninstallDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * What the delete area over the home screen does with an item dropped on it, and with the apps
 * picked in a multi-selection when it is tapped. Uninstall (UninstallDropTargetMode$Uninstall)
 * takes apps: they go through the package manager once the user confirms. Delete (the class in
 * UninstallDropTargetMode$Delete.java) takes shortcuts, folders and widgets, and hides apps that
 * may be hidden; it tells a drag from the all-apps drawer (AllAppsContainerView) apart. A drop the user must confirm makes its dialog here
 * (bindApplication); the dialog shows once the drag has ended (mStartUninstallDialogRunnable,
 * which the mode posts to the delete area).
 */
abstract class UninstallDropTargetMode {
    static final UninstallDropTargetMode UNINSTALL = new UninstallDropTargetMode$Uninstall();
    static final UninstallDropTargetMode DELETE = new UninstallDropTargetMode$Delete();

    private BaseUninstallDialog mPendingDialog;

    protected final Runnable mStartUninstallDialogRunnable = () -> {
        BaseUninstallDialog dialog = mPendingDialog;
        mPendingDialog = null;
        if (dialog != null) {
            dialog.show();
        }
    };

    /**
     * The mode that takes the item when it is dragged: Uninstall for an app, but Delete for one
     * that can't be uninstalled yet may leave the home screen (hidden, or kept by the drawer);
     * Delete for a shortcut, a folder or a widget; null when none does.
     */
    static UninstallDropTargetMode forItem(ItemInfo info, Launcher launcher) {
        if (info instanceof ShortcutInfo && ((ShortcutInfo) info).isApplicatoin()) {
            boolean deletable = !com.miui.home.launcher.uninstall.UninstallController.isUninstallValid((ShortcutInfo) info, launcher, false)
                    && com.miui.home.launcher.uninstall.UninstallController.isDeleteValid(info, launcher);
            return deletable ? DELETE : UNINSTALL;
        }
        return info instanceof ShortcutInfo || info instanceof FolderInfo || info instanceof LauncherAppWidgetInfo
                || info instanceof MIUIWidgetBasicInfo || info instanceof com.miui.home.launcher.gadget.GadgetInfo ? DELETE : null;
    }

    /** The area's icon over a light wallpaper. */
    @DrawableRes
    public abstract int getIconResIdLightWallpaper();

    @DrawableRes
    public abstract int getIconResId();

    @StringRes
    public abstract int getLabelResId();

    /** The area was tapped while these apps were picked in a multi-selection. */
    public abstract void onClick(Launcher launcher, List<ShortcutInfo> selectedApps);

    /** The item was dropped on the area; false refuses it, and it goes back where it was. */
    public abstract boolean onDrop(Launcher launcher, UninstallDropTarget uninstallDropTarget, DragObject dragObject);

    /** The items that pass the check, in their order. */
    protected List<ShortcutInfo> filterValidatedInfos(List<ShortcutInfo> infos, Predicate<ShortcutInfo> predicate) {
        List<ShortcutInfo> validated = new ArrayList<>();
        for (ShortcutInfo info : infos) {
            if (predicate.test(info)) {
                validated.add(info);
            }
        }
        return validated;
    }

    /**
     * Makes the dialog that asks about the dropped app; it waits for
     * mStartUninstallDialogRunnable. True when the dialog will finish the drop's work (the
     * item's pending state ends as it goes).
     */
    protected boolean bindApplication(Launcher launcher, DragObject dragObject, ShortcutInfo shortcutInfo) {
        List<ShortcutInfo> apps = new ArrayList<>();
        apps.add(shortcutInfo);
        mPendingDialog = createDialog(launcher, apps);
        if (mPendingDialog != null) {
            // however the dialog goes, the drop's outcome is settled then
            mPendingDialog.setOnDismissListener(shortcutInfo::finishPending);
        }
        return mPendingDialog != null;
    }

    /** The dialog for apps this mode takes: by default the one that hides them. */
    protected BaseUninstallDialog createDialog(Launcher launcher, List<ShortcutInfo> apps) {
        return launcher.getUninstallController().createHideAppsDialog(apps);
    }
}
