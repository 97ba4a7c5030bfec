/*
 * Keeps a list of preinstalled-app records in memory and mirrors it to the app-state table of
 * AppStatusProvider, using the ContentResolver of the launcher application. initDataSource must
 * run first: it creates the list and fills it either through the subclass hook
 * addDataToAppStatusProvider or by reading the table. The folder, removal and click handlers then
 * update one or more provider rows by _id and patch the matching in-memory entries the same way.
 * Drops reported on the event bus are turned into folder enter or leave updates on the shared
 * singleton.
 */
package com.miui.home.launcher.russia;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.miui.home.R;
import com.miui.home.launcher.AppStatusProvider;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.FolderInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.ShortcutInfo;
import com.miui.home.launcher.common.messages.ChangeContainerOnDropMessage;
import com.miui.home.launcher.marketautoinstall.MarketAutoInstallRepository;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseRussiaPreInstallAppsRepository {
    private static final String TAG = "kbjay_russia_repository";
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance.
     */
    private static volatile RussiaPreInstallAppsRepository instance = null;
    protected ContentResolver mContentResolver = null;
    private List<RussiaPreInstallApp> dataSource;
    /**
     * Resolved once, when the class is initialized, so the Application instance must already exist
     * by then; it is appended as the last part of every URL built by getDataFromDeepLink.
     */
    private static final String DISCOVERY_DATA_CONSTANT_PART_END = Application.getInstance().getString(R.string.discovery_data_constant_part_end);

    /**
     * Registers on the shared event bus only when not already registered, so
     * handleChangeContainerMessage is subscribed once per object.
     */
    protected BaseRussiaPreInstallAppsRepository() {
        mContentResolver = Application.getLauncherApplication().getContentResolver();
        if (!AsyncTaskExecutorHelper.getEventBus().isRegistered(this)) {
            AsyncTaskExecutorHelper.getEventBus().register(this);
        }
    }

    /**
     * Lazily creates the concrete subclass; the lock is taken only while the instance is still
     * null, and the second null check stops two racing threads from each creating one.
     */
    public static RussiaPreInstallAppsRepository getInstance() {
        if (instance == null) {
            synchronized (RussiaPreInstallAppsRepository.class) {
                if (instance == null) {
                    instance = new RussiaPreInstallAppsRepository();
                }
            }
        }
        return instance;
    }

    /**
     * 返回false时，数据源改为从数据库读取
     */
    public abstract boolean addDataToAppStatusProvider(List<RussiaPreInstallApp> dataSource);

    /**
     * Writes the row built by app.resolve(); the in-memory list is not touched here.
     */
    public void addItemToDb(RussiaPreInstallApp app) {
        Log.d(TAG, "插入数据库" +app.packageName+" ");
        mContentResolver.insert(AppStatusProvider.TABLE_APP_STATE_URI, app.resolve());
    }


    public String getDataFromDeepLink(String deepLink) {
        List<String> packageNameList = Application.getInstance().getLauncherProvider().queryPackageNameByItemType(17);
        String urlFormat = "market://details/detailfloat?";
        StringBuilder url = new StringBuilder(urlFormat);
        Uri discoveryURI = Uri.parse(deepLink);
        StringBuilder packageList = new StringBuilder();
        // The first name goes in bare and each later one gets a leading "-"; an empty list yields
        // "", which is not null and so still appears as "&packageNameList=".
        for (int i = 0; i < packageNameList.size(); i++) {
            if (i == 0) {
                packageList.append(packageNameList.get(0));
            } else {
                packageList.append("-").append(packageNameList.get(i));
            }
        }

        final LinkedHashMap<String, String> discoveryDataMap = new LinkedHashMap<>();
        discoveryDataMap.put("packageName", discoveryURI.getQueryParameter("id"));
        discoveryDataMap.put("&appClientId", discoveryURI.getQueryParameter("appClientId"));
        discoveryDataMap.put("&appSignature", discoveryURI.getQueryParameter("appSignature"));
        discoveryDataMap.put("&nonce", discoveryURI.getQueryParameter("nonce"));
        discoveryDataMap.put("&packageNameList", packageList.toString());
        discoveryDataMap.forEach((param, value) -> {
            if (value != null) {
                url.append(param).append("=").append(value);
            } else {
                Log.i(TAG, param + " is null");
            }
        });
        url.append(DISCOVERY_DATA_CONSTANT_PART_END);
        return url.toString();
    }

    /**
     * Returns the live list, not a copy; it stays null until initDataSource has run on a Russia
     * ROM.
     */
    public List<RussiaPreInstallApp> getDataSource() {
        return dataSource;
    }



    /**
     * Runs on an event-bus background thread. The start container is checked first, and if it is a
     * Russia folder only the leave update is made, so a drop between two such folders never
     * records a move. Both branches also require that the package is installed.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void handleChangeContainerMessage(ChangeContainerOnDropMessage message) {
        if (!RussiaPreInstallUtils.isRussiaRom()) {
            return;
        }
        Launcher launcher = Application.getLauncher();
        if (launcher == null) {
            return;
        }
        long startContainerId = message.getStartContainer();
        long endContainerId = message.getEndContainer();
        final ShortcutInfo shortCutInfo = message.getShortCutInfo();

        FolderInfo startFolderInfo = launcher.getFolderInfoById(startContainerId);
        if (startFolderInfo != null && startFolderInfo.isRussiaFolder() && RussiaPreInstallUtils.isInstalled(shortCutInfo.getPackageName())) {
            RussiaPreInstallAppsRepository.getInstance().onAppLeaveRussiaFolder(shortCutInfo.getPackageName(), shortCutInfo.getClassName());
            return;
        }

        FolderInfo folderInfo = launcher.getFolderInfoById(endContainerId);
        if (folderInfo != null && folderInfo.isRussiaFolder() && RussiaPreInstallUtils.isInstalled(shortCutInfo.getPackageName())) {
            RussiaPreInstallAppsRepository.getInstance().onAppMoveToRussiaFolder(shortCutInfo.getPackageName(), shortCutInfo.getClassName());
        }
    }

    /**
     * Appends every row of the app-state table to dataSource, which must already be non-null. Any
     * exception ends the read and is logged, leaving the rows read so far in the list, and the
     * finally block always closes the cursor.
     */
    public void initDataFromAppStatusProvider() {
        Cursor cursor = null;
        try {
            Log.d(TAG, "get data from database");
            cursor = mContentResolver.query(AppStatusProvider.TABLE_APP_STATE_URI, null, null,
                    null, null);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    RussiaPreInstallApp app = new RussiaPreInstallApp(
                            cursor.getString(cursor.getColumnIndex("package_name")),
                            cursor.getString(cursor.getColumnIndex("class_name")),
                            cursor.getInt(cursor.getColumnIndex("flag")),
                            cursor.getLong(cursor.getColumnIndex("click_time"))
                    );
                    dataSource.add(app);
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "initDataSource failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 初始化数据源：addDataToAppStatusProvider未处理时从数据库读取
     */
    public void initDataSource() {
        if (!RussiaPreInstallUtils.isRussiaRom()) {
            return;
        }
        // Only the first call creates and fills the list; later calls just log the existing
        // entries.
        if (dataSource == null) {
            dataSource = new ArrayList<>();
            // A false return from the subclass hook means it did not supply the data, so the list
            // is loaded from the provider instead.
            if (!addDataToAppStatusProvider(dataSource)) {
                initDataFromAppStatusProvider();
            }
        } else {
            Log.d(TAG, "Datasource is not null");
        }
        for (int i = 0; i < dataSource.size(); i++) {
            Log.d(TAG, dataSource.get(i).toString());
        }
    }

    /**
     * Deletes every provider row for the package and every in-memory entry with that package name,
     * whatever its class or flags; the iterator is used so entries can be removed while looping.
     */
    public void onAppInfoRemoved(String packageName) {
        Log.d(TAG, "onAppInfoRemoved:" + packageName);
        try {
            mContentResolver.delete(AppStatusProvider.TABLE_APP_STATE_URI, "package_name=? ", new String[]{packageName});
            for (final Iterator<RussiaPreInstallApp> iter = dataSource.iterator(); iter.hasNext(); ) {
                if (TextUtils.equals(packageName, iter.next().packageName)) {
                    iter.remove();
                }
            }
        } catch (SQLiteException e) {
            Log.d(TAG, "onAppInfoRemoved failed", e);
        }
    }

    /**
     * Clears bit 0x40 in the first row matching package and class; example: flag 80 (0x50) becomes
     * 16. In memory, bit 64 is removed from every app entry with the same package and class.
     * Nothing changes when no row matches.
     */
    public void onAppLeaveRussiaFolder(String packageName, String className) {
        Log.d(TAG, "onAppLeaveRussiaFolder:" + packageName);
        try {
            Cursor cursor = mContentResolver.query(AppStatusProvider.TABLE_APP_STATE_URI,
                    new String[]{"_id", "flag"},
                    "package_name=? AND class_name =?", new String[]{packageName, className}, null);
            if (cursor != null && cursor.moveToNext()) {
                int id = cursor.getInt(0);
                int flag = cursor.getInt(1);
                ContentValues contentValues = new ContentValues();
                contentValues.put("flag", flag & ~0x40);
                Log.d(TAG, "更新APP为不在folder中" + packageName);
                mContentResolver.update(AppStatusProvider.TABLE_APP_STATE_URI, contentValues, "_id=? ", new String[]{String.valueOf(id)});
                for (int i = 0; i < dataSource.size(); i++) {
                    if (TextUtils.equals(dataSource.get(i).packageName, packageName) && dataSource.get(i).isApp() && TextUtils.equals(dataSource.get(i).className, className)) {
                        dataSource.get(i).removeFlag(64);
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (SQLiteException e) {
            Log.d(TAG, "onAppLeaveRussiaFolder failed", e);
        }
    }

    /**
     * Uses -1 as the "no row found" marker for both id and flag, since a found row overwrites
     * both.
     */
    public void onAppMoveToRussiaFolder(String packageName, String className) {
        Log.d(TAG, "onAppMoveToRussiaFolder:" + packageName);
        Cursor cursor = null;
        try {
            cursor = mContentResolver.query(AppStatusProvider.TABLE_APP_STATE_URI,
                    new String[]{"_id", "flag"},
                    "package_name=? AND class_name=? ", new String[]{packageName, className}, null);
            int id = -1;
            int flag = -1;
            if (null != cursor && cursor.moveToNext()) {
                id = cursor.getInt(0);
                flag = cursor.getInt(1);
            }
            // 数据库中已有该记录时只更新flag，否则插入新记录
            if (id != -1) {
                ContentValues contentValues = new ContentValues();
                // Sets bit 0x40. The in-memory loop below marks only the first entry with the same
                // package and class, matching the single provider row updated.
                contentValues.put("flag", flag | 0x40);
                // Example: a stored flag of 16 becomes 80.
                mContentResolver.update(AppStatusProvider.TABLE_APP_STATE_URI, contentValues,
                        "_id=?", new String[]{String.valueOf(id)});
                for (int i = 0; i < dataSource.size(); i++) {
                    if (TextUtils.equals(dataSource.get(i).packageName, packageName) && TextUtils.equals(dataSource.get(i).className, className)) {
                        dataSource.get(i).addFlag(64);
                        break;
                    }
                }
                return;
            }
            // With no existing row, a new record is inserted with flag 80, which is 64 plus 16, so
            // bit 0x40 is already set, and a click time of 0; it is then added to the list so
            // memory and provider stay in step.
            RussiaPreInstallApp newItem = new RussiaPreInstallApp(packageName, className, 80, 0L);
            mContentResolver.insert(AppStatusProvider.TABLE_APP_STATE_URI, newItem.resolve());
            dataSource.add(newItem);
        } catch (SQLiteException e) {
            Log.d(TAG, "onAppMoveToRussiaFolder failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Deletes one provider row for the package, chosen by the scan below, and closes the cursor
     * before deleting. Nothing is removed when every row of the package has bit 0x10 set.
     */
    public void onGPLinkRemoved(String packageName){
        Log.d(TAG, "onGPLinkRemoved:" + packageName);
        try {
            Cursor cursor = mContentResolver.query(AppStatusProvider.TABLE_APP_STATE_URI,
                    new String[]{"_id","flag"},
                    "package_name=?", new String[]{packageName}, null);
            int id = -1;
            // 取第一条不带0x10标志的记录
            while (cursor != null && cursor.moveToNext()) {
                // Only the first row with bit 0x10 clear is deleted. In memory, only the first
                // non-app entry of the package is removed.
                if ((cursor.getInt(1) & 0x10) != 16) {
                    id = cursor.getInt(0);
                    break;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            if (id != -1) {
                Log.d(TAG, "删 gplink "+packageName);
                mContentResolver.delete(AppStatusProvider.TABLE_APP_STATE_URI, "_id=? ", new String[]{String.valueOf(id)});
                for (final Iterator<RussiaPreInstallApp> iter = dataSource.iterator(); iter.hasNext(); ) {
                    RussiaPreInstallApp item = iter.next();
                    if (TextUtils.equals(item.packageName, packageName) && !item.isApp()) {
                        iter.remove();
                        break;
                    }
                }
            }
        } catch (SQLiteException e) {
            Log.d(TAG, "onGPLinkRemoved failed", e);
        }
    }

    /**
     * The auto-install deep-link request is started before, and regardless of, the provider update
     * below. The click time is written to the first row of the package with bit 0x10 clear.
     */
    public void onGpLinkClick(String packageName, MarketAutoInstallRepository.CallBack callBack){
        Log.d(TAG, "onGpLinkClick:" + packageName);
        MarketAutoInstallRepository.getInstance().getAutoInstallDeepLink(packageName, callBack);
        try{
            Cursor cursor = mContentResolver.query(AppStatusProvider.TABLE_APP_STATE_URI,
                    new String[]{"_id","flag"},
                    "package_name=?", new String[]{packageName}, null);
            int id = -1;
            while (cursor != null && cursor.moveToNext()) {
                if ((cursor.getInt(1) & 0x10) != 16) {
                    id = cursor.getInt(0);
                    break;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            if (id != -1) {
                ContentValues contentValues = new ContentValues();
                // One timestamp is shared by the provider row and the in-memory entries, so both
                // hold the same value.
                long clickTime = System.currentTimeMillis();
                contentValues.put("click_time", clickTime);
                mContentResolver.update(AppStatusProvider.TABLE_APP_STATE_URI, contentValues, "_id=? ", new String[]{String.valueOf(id)});
                // Unlike the single provider row, every non-app entry of this package gets the new
                // click time, not only the first.
                for (int i = 0; i < dataSource.size(); i++) {
                    if (TextUtils.equals(dataSource.get(i).packageName, packageName) && !dataSource.get(i).isApp()) {
                        dataSource.get(i).clickTime = clickTime;
                    }
                }
            }

        }catch (SQLiteException e) {
            Log.d(TAG, "onGpLinkClick failed", e);
        }
    }

}
