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
 * may be hidden; its file tells a drag from the all-apps drawer (AllAppsContainerView) apart,
 * so it joins the build with the drawer. A drop the user must confirm makes its dialog here
 * (bindApplication); the dialog shows once the drag has ended (mStartUninstallDialogRunnable,
 * which the mode posts to the delete area).
 */
abstract class UninstallDropTargetMode {
    static final UninstallDropTargetMode UNINSTALL = new UninstallDropTargetMode$Uninstall();

    private BaseUninstallDialog mPendingDialog;

    protected final Runnable mStartUninstallDialogRunnable = () -> {
        BaseUninstallDialog dialog = mPendingDialog;
        mPendingDialog = null;
        if (dialog != null) {
            dialog.show();
        }
    };

    /** The mode that takes the item when it is dragged: Uninstall for an app; null when none does. */
    static UninstallDropTargetMode forItem(ItemInfo info) {
        return info instanceof ShortcutInfo && ((ShortcutInfo) info).isApplicatoin() ? UNINSTALL : null;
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
     * mStartUninstallDialogRunnable. True when the dialog will finish the drop's work.
     */
    protected boolean bindApplication(Launcher launcher, DragObject dragObject, ShortcutInfo shortcutInfo) {
        List<ShortcutInfo> apps = new ArrayList<>();
        apps.add(shortcutInfo);
        mPendingDialog = createDialog(launcher, apps);
        return mPendingDialog != null;
    }

    /** The dialog for apps this mode takes: by default the one that hides them. */
    protected BaseUninstallDialog createDialog(Launcher launcher, List<ShortcutInfo> apps) {
        return launcher.getUninstallController().createHideAppsDialog(apps);
    }
}
