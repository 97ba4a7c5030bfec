package com.miui.home.launcher.russia;

import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.miui.home.launcher.AppStatusProvider;
import com.miui.home.launcher.LauncherSettings;

import java.net.URISyntaxException;
import java.util.List;

/**
 * The Russia preinstall repository. On its first start the app-state table is empty: it is filled
 * from the Russia folders of the home screen (their store links, item type 17, and their apps);
 * once the table has rows they are the source.
 */
public class RussiaPreInstallAppsRepository extends BaseRussiaPreInstallAppsRepository {
    private static final String TAG = "RussiaPreInstallRepo";
    /** The item type of a store link on the home screen. */
    private static final int ITEM_TYPE_GP_LINK = 17;

    RussiaPreInstallAppsRepository() {
        super();
    }

    /**
     * Fills the empty table from the Russia folders' contents and returns true; returns false
     * (the table is read instead) when it already has rows or there is no Russia folder.
     */
    @Override
    public boolean addDataToAppStatusProvider(List<RussiaPreInstallApp> dataSource) {
        try (Cursor rows = mContentResolver.query(AppStatusProvider.TABLE_APP_STATE_URI, new String[]{"_id"}, null, null, null)) {
            if (rows != null && rows.getCount() > 0) {
                return false;
            }
        }
        boolean added = false;
        try (Cursor folders = mContentResolver.query(LauncherSettings.Favorites.CONTENT_URI, new String[]{"_id"},
                "title=?", new String[]{RussiaPreInstallUtils.RUSSIA_FOLDER_TITLE}, null)) {
            while (folders != null && folders.moveToNext()) {
                try (Cursor items = mContentResolver.query(LauncherSettings.Favorites.CONTENT_URI,
                        new String[]{"intent", "itemType"}, "container=?",
                        new String[]{String.valueOf(folders.getLong(0))}, null)) {
                    while (items != null && items.moveToNext()) {
                        RussiaPreInstallApp app = fromFavorite(items.getString(0), items.getInt(1));
                        if (app != null) {
                            addItemToDb(app);
                            dataSource.add(app);
                            added = true;
                        }
                    }
                }
            }
        }
        return added;
    }

    /** A folder item as an app-state entry: a link, or an installed app; null for an unreadable intent. */
    private static RussiaPreInstallApp fromFavorite(String intentUri, int itemType) {
        if (intentUri == null) {
            return null;
        }
        try {
            Intent intent = Intent.parseUri(intentUri, 0);
            String packageName = intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage();
            String className = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
            int flag = RussiaPreInstallApp.FLAG_IN_FOLDER;
            if (itemType != ITEM_TYPE_GP_LINK) {
                flag |= RussiaPreInstallApp.FLAG_APP;
            }
            return packageName == null ? null : new RussiaPreInstallApp(packageName, className, flag, 0L);
        } catch (URISyntaxException e) {
            Log.w(TAG, "unreadable folder item " + intentUri, e);
            return null;
        }
    }
}
