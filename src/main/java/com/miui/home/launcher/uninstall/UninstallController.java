package com.miui.home.launcher.uninstall;

import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.miui.home.R;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.FolderInfo;
import com.miui.home.launcher.HideAppList;
import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherAppWidgetInfo;
import com.miui.home.launcher.LauncherSettings;
import com.miui.home.launcher.RemoteShortcutInfo;
import com.miui.home.launcher.ShortcutInfo;
import com.miui.home.launcher.ThirdApplicationConfig;
import com.miui.home.launcher.UninstallDialog;
import com.miui.home.launcher.allapps.LauncherModeController;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.model.PackageAddTask;
import com.miui.home.launcher.multiselect.MultiSelectMonitor;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.launcher.common.PackageDeleteObserverDelegate;

import java.util.List;

/**
 * Decides on and runs the uninstalling and hiding of apps from the home screen. One controller
 * belongs to the running Launcher. An uninstall goes to the package manager with a DeleteObserver,
 * which takes the app's icon off at once and puts it back if the uninstall fails while the app is
 * still installed; a hide keeps the app installed and takes its icon away for good.
 */
public class UninstallController {
    private static final String TAG = "UninstallController";
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static final String MARKET_PACKAGE = "com.xiaomi.market";
    private final Launcher mLauncher;

    public UninstallController(Launcher launcher) {
        mLauncher = launcher;
    }

    static Launcher getLauncher(UninstallController controller) {
        return controller.mLauncher;
    }

    /**
     * Only an app item (not a shortcut) of an installed package that isn't part of the system can
     * be uninstalled. When showToast is set, a system app's refusal is told to the user.
     */
    public static boolean isUninstallValid(ShortcutInfo shortcutInfo, Launcher launcher, boolean showToast) {
        String packageName = shortcutInfo.getPackageName();
        if (!shortcutInfo.isApplicatoin() || packageName == null) {
            return false;
        }
        ApplicationInfo info;
        try {
            info = launcher.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            if (showToast) {
                Toast.makeText(launcher, R.string.uninstall_system_app_text, Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Whether the item may leave the home screen without an uninstall: a shortcut, a widget or a
     * gadget; an app's icon where the app stays reachable (in drawer mode the drawer keeps it) or
     * may be hidden; a folder when all it holds may.
     */
    public static boolean isDeleteValid(ItemInfo itemInfo, Launcher launcher) {
        if (itemInfo instanceof FolderInfo) {
            for (ShortcutInfo shortcutInfo : ((FolderInfo) itemInfo).getContents()) {
                if (!isDeleteValid(shortcutInfo, launcher)) {
                    return false;
                }
            }
            return true;
        }
        if (itemInfo instanceof ShortcutInfo && ((ShortcutInfo) itemInfo).isApplicatoin()) {
            return LauncherModeController.isDrawerMode() || isHideAppValid(itemInfo, launcher, true);
        }
        return true;
    }

    /**
     * Whether the app item may be hidden instead of uninstalled: an installed app that can't be
     * uninstalled (a system app) and that says in its manifest that the launcher may hide it,
     * from the home screen ("global_app_hide_enable") or from the drawer ("app_hide_enable").
     */
    public static boolean isHideAppValid(ItemInfo itemInfo, Launcher launcher, boolean fromHome) {
        if (!(itemInfo instanceof ShortcutInfo) || !((ShortcutInfo) itemInfo).isApplicatoin()
                || itemInfo.getPackageName() == null || isUninstallValid((ShortcutInfo) itemInfo, launcher, false)) {
            return false;
        }
        try {
            ApplicationInfo info = launcher.getPackageManager().getApplicationInfo(itemInfo.getPackageName(), PackageManager.GET_META_DATA);
            ThirdApplicationConfig config = new ThirdApplicationConfig(info, itemInfo.getPackageName());
            return fromHome ? config.getGlobalHideAppItem() : config.getHideAppItem();
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Takes the item off the home screen and out of the favorites table; an app widget's id is
     * given back to the widget host, a shortcut the app store put there tells the store, and an
     * app a folder offered is reported by the folder's preinstall manager.
     */
    public void deleteItem(ItemInfo itemInfo) {
        if (itemInfo instanceof LauncherAppWidgetInfo) {
            mLauncher.removeAppWidget((LauncherAppWidgetInfo) itemInfo);
        }
        if (itemInfo instanceof ShortcutInfo && !((ShortcutInfo) itemInfo).isApplicatoin()
                && MARKET_PACKAGE.equals(itemInfo.getPackageName())) {
            BackgroundThread.post(new UninstallController$NotifyMarketShortcutDeleted(this));
        }
        if (itemInfo instanceof RemoteShortcutInfo && itemInfo.itemType == 15) {
            // an app the folder offered: the folder's preinstall manager reports it and drops it
            for (FolderInfo folder : mLauncher.getAllFolders()) {
                if (folder.id == itemInfo.container) {
                    folder.getPreinstallManager().onPreinstallItemDeleted(itemInfo.getPackageName());
                }
            }
        }
        UninstallDialog.removeItem(itemInfo);
    }

    /** Bursts the shown icons of the items, then deletes the items. */
    public static void deleteWithBoomAnim(Launcher launcher, List<ShortcutInfo> shortcutInfos) {
        BoomAnimHelper.iconBoomAnim(launcher, shortcutInfos, () -> {
            for (ShortcutInfo shortcutInfo : shortcutInfos) {
                launcher.getUninstallController().deleteItem(shortcutInfo);
            }
        });
    }

    /**
     * Bursts the MIUI widget at center (a point on the screen) in the colours of its view, then
     * deletes it.
     */
    public static void deleteMiuiWidgetWidthBoomAnim(Launcher launcher, com.miui.home.launcher.MIUIWidgetBasicInfo info, int[] center) {
        com.miui.home.launcher.DragLayer dragLayer = launcher.getDragLayer();
        int[] origin = new int[2];
        dragLayer.getLocationOnScreen(origin);
        int[] colors = {android.graphics.Color.WHITE};
        for (android.view.View view : launcher.getAllItemViews()) {
            if (view.getTag() == info) {
                colors = BoomAnimHelper.colorsOf(view);
            }
        }
        new BoomByFolmeAnimator(dragLayer, center[0] - origin[0], center[1] - origin[1],
                launcher.getResources().getDimensionPixelSize(R.dimen.icon_size), colors,
                () -> launcher.getUninstallController().deleteItem(info)).start();
    }

    /**
     * The dialog that asks to uninstall the apps (a second time when there are several);
     * confirming bursts their icons, then uninstalls them (UninstallController$UninstallAppsConsumer).
     */
    public static DeleteDialog createUninstallDialog(Launcher launcher, List<ShortcutInfo> apps) {
        DeleteDialog dialog = new DeleteDialog(launcher, apps);
        dialog.setPositiveConsumer(new UninstallController$UninstallAppsConsumer(launcher));
        return dialog;
    }

    /**
     * The dialog that asks to take the apps' icons away while the apps stay installed;
     * confirming bursts their icons, then hides the apps (UninstallController$HideAppsConsumer).
     */
    public RemoveDialog createHideAppsDialog(List<ShortcutInfo> apps) {
        RemoveDialog dialog = new RemoveDialog(mLauncher, apps);
        dialog.setPositiveConsumer(new UninstallController$HideAppsConsumer(this, mLauncher));
        return dialog;
    }

    /** Uninstalls each app in the background, one package manager delete each. */
    public void uninstallApps(List<ShortcutInfo> apps) {
        for (ShortcutInfo shortcutInfo : apps) {
            AsyncTaskExecutorHelper.execParallel(new UninstallFunction(this, shortcutInfo), null, null);
        }
    }

    /** The background step of uninstallApps for one app; it has no result. */
    public Object lambda$uninstallApps$0$UninstallController(ShortcutInfo shortcutInfo, Void unused) {
        Log.d(TAG, "uninstall " + shortcutInfo.getPackageName());
        DeleteObserver observer = new DeleteObserver(mLauncher, shortcutInfo);
        PackageDeleteObserverDelegate.deletePackage(mLauncher.getPackageManager(), shortcutInfo.getPackageName(), observer);
        return null;
    }

    /**
     * The app's uninstall started (its icon is going): it leaves the multi-selection, on the main
     * thread.
     */
    static void notifyStartDelete(ShortcutInfo shortcutInfo) {
        String packageName = shortcutInfo.getPackageName();
        MAIN_HANDLER.post(() -> MultiSelectMonitor.getInstance().uncheckShortcutsOfPackage(packageName));
    }

    /**
     * The package manager answered for the app (null once the item was collected): the
     * multi-selection's menu reads the selection again, on the main thread.
     */
    static void notifyDeleted(ShortcutInfo shortcutInfo) {
        Log.d(TAG, "delete finished for " + (shortcutInfo == null ? null : shortcutInfo.getPackageName()));
        MAIN_HANDLER.post(() -> MultiSelectMonitor.getInstance().updateTopMenu());
    }

    /**
     * Puts the app's item back where it was, after its uninstall failed: the row it had is
     * written again (unless the app already has an item there); then the model hears the package
     * is there (PackageAddTask), which finds the item and adds none, and the home screen loads
     * again. The user is told the uninstall failed.
     */
    static void restoreItem(Launcher launcher, ShortcutInfo shortcutInfo) {
        Toast.makeText(launcher, launcher.getString(R.string.uninstall_failed, shortcutInfo.getLable()), Toast.LENGTH_SHORT).show();
        String intent = shortcutInfo.mIntent == null ? null : shortcutInfo.mIntent.toUri(0);
        ContentValues values = new ContentValues();
        values.put("title", shortcutInfo.getLable());
        values.put("intent", intent);
        values.put("container", shortcutInfo.container);
        values.put("screen", shortcutInfo.screenId);
        values.put("cellX", shortcutInfo.cellX);
        values.put("cellY", shortcutInfo.cellY);
        values.put("spanX", shortcutInfo.spanX);
        values.put("spanY", shortcutInfo.spanY);
        values.put("itemType", shortcutInfo.itemType);
        android.content.ContentResolver resolver = launcher.getContentResolver();
        BackgroundThread.post(() -> {
            try (Cursor c = resolver.query(LauncherSettings.Favorites.CONTENT_URI, new String[]{"_id"},
                    "intent=? AND container=?", new String[]{intent, String.valueOf(shortcutInfo.container)}, null)) {
                if (c == null || c.getCount() == 0) {
                    resolver.insert(LauncherSettings.Favorites.CONTENT_URI, values);
                }
            }
            Application.getLauncherApplication().getModel().enqueueModelUpdateTask(new PackageAddTask(shortcutInfo.getPackageName(), shortcutInfo.getUser()));
        });
    }

    /**
     * Hides the apps: they stay installed, their components join the user's hidden apps and
     * their items leave the home screen.
     */
    public void hideApps(List<ShortcutInfo> apps, Launcher launcher) {
        for (ShortcutInfo shortcutInfo : apps) {
            if (shortcutInfo.getTargetComponent() != null) {
                HideAppList.addHideApp(launcher, shortcutInfo.getTargetComponent());
            }
            UninstallDialog.removeItem(shortcutInfo);
        }
    }
}
