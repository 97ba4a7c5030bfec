package com.miui.home.launcher.newInstallIndicator.CN;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.FolderInfo;
import com.miui.home.launcher.ShortcutInfo;
import com.miui.home.launcher.newInstallIndicator.NewInstallIndicatorController;

import java.util.Collection;
import java.util.HashSet;

/**
 * The new-install marks of the home screen: an app is new from its install while the home screen
 * runs (its item's FLAG_NEW_INSTALLED) until it is first opened. Apps in folders show the mark
 * only where folders may show it.
 */
public class CNNewInstallIndicatorController extends NewInstallIndicatorController {
    private static final String TAG = "Launcher.NewInstallIndicator";
    private static final CNNewInstallIndicatorController sInstance = new CNNewInstallIndicatorController();

    protected CNNewInstallIndicatorController() {
    }

    public static NewInstallIndicatorController getController() {
        return sInstance;
    }

    @Override
    public HashSet<ShortcutInfo> getNewInstalledShortcutInfos(Collection<FolderInfo> folderInfos, HashSet<ShortcutInfo> allAppsShortcutsInfo) {
        HashSet<ShortcutInfo> newInstalled = new HashSet<>();
        for (ShortcutInfo info : allAppsShortcutsInfo) {
            if (info.isApplicatoin() && info.isNewInstalled()) {
                newInstalled.add(info);
            }
        }
        if (!canFolderShowIndicator()) {
            for (FolderInfo folderInfo : folderInfos) {
                newInstalled.removeAll(folderInfo.getContents());
            }
        }
        return newInstalled;
    }

    /**
     * The apps that came with the system (ROM preinstalls) were not installed by the user: rows of
     * system apps lose their new-install flags, so such an app that shows up (e.g. enabled after
     * a system update) takes its place without a mark.
     */
    @Override
    public void updateRomPreintallAppsPositionInDB(SQLiteDatabase db) {
        PackageManager pm = Application.getInstance().getPackageManager();
        int newFlags = ShortcutInfo.FLAG_NEW_INSTALLED | ShortcutInfo.FLAG_NEW_INSTALL_LIGHT;
        try (Cursor c = db.query("favorites", new String[]{"_id", "intent", "itemFlags"},
                "itemType=0 AND (itemFlags & ?) != 0", new String[]{String.valueOf(newFlags)}, null, null, null)) {
            while (c.moveToNext()) {
                try {
                    Intent intent = Intent.parseUri(c.getString(1), 0);
                    String packageName = intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage();
                    ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
                    if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        ContentValues values = new ContentValues();
                        values.put("itemFlags", c.getInt(2) & ~newFlags);
                        db.update("favorites", values, "_id=?", new String[]{String.valueOf(c.getLong(0))});
                    }
                } catch (Exception e) {
                    Log.w(TAG, "row " + c.getLong(0) + " names no installed app: " + e);
                }
            }
        }
    }

    /**
     * The marks live in the items' flags, which the loader reads with each load, so a first load
     * has nothing more to prepare than a later one.
     */
    @Override
    public void init(boolean isFirstLoad) {
        Log.d(TAG, "init, isFirstLoad=" + isFirstLoad);
    }
}
