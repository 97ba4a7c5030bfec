/*
 * Decides which launcher icons carry the new-install mark, and clears the mark once an app is
 * opened. getController returns one process-wide instance of a region subclass. That subclass
 * supplies the set of newly installed shortcuts, the database update of preinstalled positions and
 * init, while the base class keeps the shared indicator color and the folder flag.
 * updateIndicators collects the loaded app shortcuts, asks the subclass which are new and pushes
 * the answer to every ShortcutIcon view. onShortcutLaunched clears the flags on one item and
 * writes it back.
 */
package com.miui.home.launcher.newInstallIndicator;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import android.view.View;

import com.miui.home.launcher.FolderInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherModel;
import com.miui.home.launcher.ShortcutIcon;
import com.miui.home.launcher.ShortcutInfo;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.newInstallIndicator.CN.CNNewInstallIndicatorController;
import com.miui.home.launcher.newInstallIndicator.Global.GlobalNewInstallIndicatorController;

import java.util.Collection;
import java.util.HashSet;

import miuix.os.Build;

public abstract class NewInstallIndicatorController {
    protected NewInstallIndicatorController() {
        mCanFolderShowIndicator= false;
    }
    /**
     * Must return the shortcuts to mark. updateIndicators matches them against each view's tag
     * with contains, so membership relies on ShortcutInfo equality and hashing.
     * allAppsShortcutsInfo holds only application shortcuts.
     */
    public abstract HashSet<ShortcutInfo> getNewInstalledShortcutInfos(
            Collection<FolderInfo> folderInfos, HashSet<ShortcutInfo> allAppsShortcutsInfo);

    public abstract void updateRomPreintallAppsPositionInDB(SQLiteDatabase db);

    public abstract void init(boolean isFirstLoad);

    private static class NewInstallIndicatorControllerInternal {
        /**
         * The holder class defers this choice to the first getController() call, and class loading
         * makes it happen once, thread-safely. Build.IS_PELMELIO_LAUNCHER fixes which subclass is
         * used for the whole process.
         */
        private static final NewInstallIndicatorController INSTANCE = Build.IS_PELMELIO_LAUNCHER
                ? GlobalNewInstallIndicatorController.getController()
                : CNNewInstallIndicatorController.getController();
    }

    public static NewInstallIndicatorController getController() {
        return NewInstallIndicatorControllerInternal.INSTANCE;
    }

    /**
     * ARGB color with full alpha, used until setIndicatorColor replaces it.
     */
    private int mIndicatorColor= 0xff35b4fe;
    private boolean mCanFolderShowIndicator;

    public int getIndicatorColor() {
        return mIndicatorColor;
    }

    public boolean canFolderShowIndicator() {
        return mCanFolderShowIndicator;
    }

    /**
     * Gathers the application shortcuts of folders whose title, read with getTitle(null), is in
     * folderTitles. With null titles no folder matches and the set is empty, and a shortcut found
     * in several matching folders is kept once.
     */
    protected HashSet<ShortcutInfo> getShortcutInfosInFolders(
            Collection<FolderInfo> folderInfos, HashSet<String> folderTitles) {
        HashSet<ShortcutInfo> tempShortcutsInfo = new HashSet<>();
        Utilities.stream(folderInfos)
                .filter(folderInfo ->
                            (folderTitles != null && folderTitles.contains(folderInfo.getTitle(null))))
                .forEach(folderInfo ->
                            Utilities.stream(folderInfo.getContents())
                                    .filter(ShortcutInfo::isApplicatoin)
                                    .forEach(tempShortcutsInfo::add));
        return tempShortcutsInfo;
    }

    public void setIndicatorColor(int indicatorColor) {
        Log.d("Launcher.NewInstallIndicatorController", "setIndicatorColor, indicatorColor=" +  Integer.toHexString(indicatorColor));
        this.mIndicatorColor= indicatorColor;
    }

    /**
     * Shows the new-install mark before the titles of the launcher's icons whose apps
     * getNewInstalledShortcutInfos names, and takes it from the others.
     */
    public void updateIndicators(Launcher launcher) {
        HashSet<ShortcutInfo> allApps = new HashSet<>();
        // Only application shortcuts are offered to the subclass as candidates.
        Utilities.stream(launcher.getAllLoadedShortcut()).filter(ShortcutInfo::isApplicatoin).forEach(allApps::add);
        HashSet<ShortcutInfo> newInstalled = getNewInstalledShortcutInfos(launcher.getAllFolders(), allApps);
        // Icons not in the set get false, so marks left over from an earlier pass are removed too.
        for (View view : launcher.getAllItemViews()) {
            if (view instanceof ShortcutIcon) {
                ((ShortcutIcon) view).updateNewInstallIndicator(newInstalled.contains(view.getTag()));
            }
        }
    }

    /**
     * The item's app is opened: it is no longer new, so its mark goes (and its light, if it had
     * not swept yet), in its row too.
     */
    public void onShortcutLaunched(ShortcutInfo info, View view) {
        // Items not flagged as new need no database write.
        if (!info.isNewInstalled()) {
            return;
        }
        // One mask clears both flags and keeps every other bit.
        info.itemFlags &= ~(ShortcutInfo.FLAG_NEW_INSTALLED | ShortcutInfo.FLAG_NEW_INSTALL_LIGHT);
        // Writes the cleared flags back so the stored item matches the icon.
        LauncherModel.updateItemInDatabase(view.getContext(), info);
        if (view instanceof ShortcutIcon) {
            ((ShortcutIcon) view).updateNewInstallIndicator(false);
        }
    }

    public void setCanFolderShowIndicator(boolean canFolderShowIndicator) {
        Log.d("Launcher.NewInstallIndicatorController", "setIndicatorColor, canFolderShowIndicator=" + canFolderShowIndicator);
        this.mCanFolderShowIndicator= canFolderShowIndicator;
    }

}
