package com.miui.home.launcher;

import android.content.BroadcastReceiver;
import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.os.UserHandle;
import android.util.Log;

import com.mi.preinstall.AutoInstallParserHelp;
import com.miui.home.launcher.allapps.category.CategoryInfo;
import com.miui.home.launcher.common.AppCategoryInitTask;
import com.miui.home.launcher.common.AppCategoryManager;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.common.messages.PackageAddMessage;
import com.miui.home.launcher.common.messages.PackageRemoveMessage;
import com.miui.home.launcher.maml.MaMlWidgetInfo;
import com.miui.home.launcher.model.DefaultLauncherAppsProvider;
import com.miui.home.launcher.model.PackageRemovedTask;
import com.miui.home.launcher.progress.ProgressManager;
import com.miui.home.launcher.russia.RussiaPreInstallAppsRepository;
import com.miui.home.launcher.russia.RussiaPreInstallUtils;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.launcher.common.ShortcutInfoCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * The home screen's model: loads the items of the favorites table on its worker thread, binds them
 * to the Launcher (its Callbacks) on the main thread, and runs the update tasks queued on it. It is
 * also the receiver of package changes, which reload the items.
 */
public class LauncherModel extends BroadcastReceiver {
    private static final HandlerThread sWorkerThread = new HandlerThread("launcher-loader");
    private static final Handler sWorker;

    static {
        sWorkerThread.start();
        sWorker = new Handler(sWorkerThread.getLooper());
    }

    private final Application mApp;
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private final Executor mUiExecutor = mUiHandler::post;
    private final AllAppsList mAllAppsList = new AllAppsList();
    private final AllCategoryList mAllCategoryList;
    private WeakReference<Callbacks> mCallbacks;
    private volatile boolean mModelLoaded;

    public interface Callbacks {
        /** The home screen's screens, in their order; the items bound next show on them. */
        void bindScreens(ArrayList<Long> screenIds);

        void bindItems(ArrayList<ItemInfo> items);

        void finishBindingSavedItems();

        void bindAppWidgetRemoved(ArrayList<LauncherAppWidgetInfo> removedWidgets);

        void bindAppsRemoved(ArrayList<AppInfo> apps);

        void bindAppWidgetUpdated(ArrayList<LauncherAppWidgetInfo> widgets);

        void bindCategoryAdded();

        void bindCategoryNameUpdate();

        void bindCategoryOrderUpdate();

        void bindCategoryRemoved();

        void bindCategoryUpdate(int categoryId);

        void bindMamlWidgetRemoved(List<MaMlWidgetInfo> mamlWidgetInfoList);

        void bindMamlWidgetUpdate(String appWidgetProviderPackage, int taskType);

        void bindScreenAdded(long screenId, int screenType, int position);

        void bindScreenRemoved(long screenId);

        void bindScreenTrim();

        void bindAppsUpdated(ArrayList<AppInfo> updatedApps);

        /** Every launchable app (the drawer's list) and the drawer's categories, by priority. */
        void bindAllApplications(ArrayList<AppInfo> apps, ArrayList<CategoryInfo> categories);

        void updateDeepShortcut(ShortcutInfoCompat shortcutInfoCompat);

        void removeDeepShortcut(ShortcutInfo shortcutInfo);
    }

    public interface CallbackTask {
        void execute(Callbacks callbacks);
    }

    public interface ModelUpdateTask extends Runnable {
        void init(LauncherModel launcherModel, AllAppsList appsList, AllCategoryList categoryList, Executor uiExecutor);
    }

    /**
     * A package of one user profile; two are equal when both the package name and the user match,
     * so lists of them can be searched with contains.
     */
    public static class PackageAndUser {
        public final String packageName;
        public final UserHandle user;

        public PackageAndUser(String packageName, UserHandle user) {
            this.packageName = packageName;
            this.user = user;
        }

        public static PackageAndUser from(LauncherActivityInfo info) {
            return new PackageAndUser(info.getComponentName().getPackageName(), info.getUser());
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof PackageAndUser)) {
                return false;
            }
            PackageAndUser other = (PackageAndUser) o;
            return Objects.equals(packageName, other.packageName) && Objects.equals(user, other.user);
        }

        @Override
        public int hashCode() {
            return Objects.hash(packageName, user);
        }
    }

    /**
     * Hears the apps of the other user profiles change (LauncherApps, on the worker thread): each
     * change loads the items again. This profile's changes come by the package broadcasts
     * (onReceive), which load them already.
     */
    public class LauncherAppsCallback extends LauncherApps.Callback {
        private boolean isOtherProfile(UserHandle user) {
            return !Process.myUserHandle().equals(user);
        }

        @Override
        public void onPackageAdded(String packageName, UserHandle user) {
            if (isOtherProfile(user)) {
                sWorker.post(new LauncherAppsCallbackPackageAddedRunnable(this, packageName));
            }
        }

        public void reloadForAddedPackage(String packageName) {
            Log.i("LauncherModel", "package added: " + packageName);
            startLoader();
        }

        @Override
        public void onPackageRemoved(String packageName, UserHandle user) {
            if (isOtherProfile(user)) {
                startLoader();
            }
        }

        @Override
        public void onPackageChanged(String packageName, UserHandle user) {
            if (isOtherProfile(user)) {
                startLoader();
            }
        }

        @Override
        public void onPackagesAvailable(String[] packageNames, UserHandle user, boolean replacing) {
            if (isOtherProfile(user)) {
                startLoader();
            }
        }

        @Override
        public void onPackagesUnavailable(String[] packageNames, UserHandle user, boolean replacing) {
            if (isOtherProfile(user)) {
                startLoader();
            }
        }
    }

    private final AppCategoryManager mAppCategoryManager = new AppCategoryManager(this);

    LauncherModel(Application app) {
        mApp = app;
        mAllCategoryList = new AllCategoryList(app);
        app.getSystemService(LauncherApps.class).registerCallback(new LauncherAppsCallback(), sWorker);
    }

    public static Looper getWorkerLooper() {
        return sWorkerThread.getLooper();
    }

    public void initialize(Callbacks callbacks) {
        mCallbacks = new WeakReference<>(callbacks);
    }

    public Callbacks getCallback() {
        return mCallbacks == null ? null : mCallbacks.get();
    }

    public boolean isModelLoaded() {
        return mModelLoaded;
    }

    void setModelLoaded(boolean loaded) {
        mModelLoaded = loaded;
    }

    Application getApp() {
        return mApp;
    }

    Handler getUiHandler() {
        return mUiHandler;
    }

    /**
     * Loads the items again on the worker thread and binds them to the current callbacks.
     */
    public void startLoader() {
        Callbacks callbacks = getCallback();
        if (callbacks != null) {
            sWorker.post(new LauncherModel$LoaderTask(this, callbacks));
        }
    }

    /**
     * Drops what is loaded (e.g. after a region change) and loads every item again; until that
     * load ends, update tasks wait. The flag says whether the launcher shows now.
     */
    public void forceReload(Context context, boolean visible) {
        Log.i("LauncherModel", "forceReload: visible=" + visible + ", package=" + context.getPackageName());
        setModelLoaded(false);
        startLoader();
    }

    public void enqueueModelUpdateTask(ModelUpdateTask task) {
        task.init(this, mAllAppsList, mAllCategoryList, mUiExecutor);
        sWorker.post(task);
    }

    /**
     * The item an install-shortcut intent (Utilities.makeInstallShortcutIntent) describes, of the
     * given item type: a DeepShortcutInfo for an app's shortcut (14), else a plain shortcut; null
     * when the intent holds no shortcut intent. Items show as labels in this build, so the
     * fallback icon is not kept.
     */
    public ShortcutInfo getShortcutInfo(Intent data, Bitmap fallbackIcon, int itemType) {
        Intent intent = Utilities.getShortcutIntent(data);
        if (intent == null) {
            return null;
        }
        ShortcutInfo info = itemType == 14 ? new DeepShortcutInfo() : new ShortcutInfo();
        info.mIntent = intent;
        info.title = data.getCharSequenceExtra(Intent.EXTRA_SHORTCUT_NAME);
        info.itemType = itemType;
        return info;
    }

    /** Writes where the item sits now (container, screen, cell and span) and its flags to its favorites row, on the worker thread. */
    public static void updateItemInDatabase(Context context, ItemInfo item) {
        ContentValues values = new ContentValues();
        values.put("container", item.container);
        values.put("screen", item.screenId);
        values.put("cellX", item.cellX);
        values.put("cellY", item.cellY);
        values.put("spanX", item.spanX);
        values.put("spanY", item.spanY);
        values.put("itemFlags", item.itemFlags);
        sWorker.post(() -> context.getContentResolver().update(
                ContentUris.withAppendedId(LauncherSettings.Favorites.CONTENT_URI, item.id), values, null, null));
    }

    /**
     * Adds the item as a new favorites row (ItemInfo.onAddToDatabase), on the worker thread; the
     * item takes the new row's id.
     */
    public static void addItemToDatabase(Context context, ItemInfo item) {
        ContentValues values = new ContentValues();
        item.onAddToDatabase(context, values);
        sWorker.post(() -> {
            Uri uri = context.getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, values);
            if (uri != null) {
                item.id = Long.parseLong(uri.getLastPathSegment());
            }
        });
    }

    /**
     * A title stored as a string resource's name ("com.miui.home:string/name"): the string's text
     * now; the stored name itself when there is no such string.
     */
    public static CharSequence loadTitle(Context context, CharSequence title) {
        String name = title.toString();
        int id = context.getResources().getIdentifier(name, null, null);
        return id == 0 ? title : context.getText(id);
    }

    /** Writes the item's title to its favorites row, on the worker thread. */
    public static void updateTitleInDatabase(Context context, ItemInfo item) {
        ContentValues values = new ContentValues();
        values.put("title", item.title == null ? null : item.title.toString());
        sWorker.post(() -> context.getContentResolver().update(
                ContentUris.withAppendedId(LauncherSettings.Favorites.CONTENT_URI, item.id), values, null, null));
    }

    /** Deletes the item's row from the favorites table, on the worker thread. */
    public static void deleteItemFromDatabase(Context context, ItemInfo item) {
        sWorker.post(() -> context.getContentResolver().delete(
                ContentUris.withAppendedId(LauncherSettings.Favorites.CONTENT_URI, item.id), null, null));
    }

    /**
     * On the worker thread: the launchable activities of every user profile (less the hidden
     * ones, DefaultLauncherAppsProvider), as the apps list now holds them.
     */
    ArrayList<AppInfo> loadAllApps() {
        DefaultLauncherAppsProvider provider = new DefaultLauncherAppsProvider();
        provider.loadApps();
        ArrayList<AppInfo> apps = new ArrayList<>();
        for (LauncherActivityInfo info : provider.getAllLauncherActivityInfo()) {
            apps.add(new AppInfo(info, AppCategoryManager.getCategoryId(info.getApplicationInfo())));
        }
        synchronized (mAllAppsList) {
            mAllAppsList.data.clear();
            mAllAppsList.data.addAll(apps);
        }
        return apps;
    }

    /**
     * On the worker thread: the drawer's categories as the category provider holds them, by
     * priority. While the categories follow the apps (CategorySettingHelper), the categories
     * the apps fall into that the provider lacks yet are added (AppCategoryManager), after which
     * the launcher is told and loads again.
     */
    ArrayList<CategoryInfo> loadAllCategories(ArrayList<AppInfo> apps) {
        mAllCategoryList.loadAllAppCategory();
        HashSet<Integer> missing = new HashSet<>();
        for (AppInfo app : apps) {
            if (app.getCategoryId() != AppInfo.NO_CATEGORY && !mAllCategoryList.isCategoryExist(app.getCategoryId())) {
                missing.add(app.getCategoryId());
            }
        }
        if (!missing.isEmpty() && CategorySettingHelper.getInstance().isAppCategoryUpdateEnable()) {
            sWorker.post(new AppCategoryInitTask(mAppCategoryManager, mApp, missing));
        }
        ArrayList<CategoryInfo> categories = new ArrayList<>();
        for (Integer id : mAllCategoryList.getAllCategoryId()) {
            categories.add(mAllCategoryList.getCategory(id));
        }
        categories.sort((a, b) -> Integer.compare(a.getPriority(), b.getPriority()));
        return categories;
    }

    public void updateAppsForAppsBase() {
        mAllCategoryList.loadAllAppCategory();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LauncherModel$_lancet.com_miui_home_launcher_aop_BroadcastReceiverHooker_onReceive(this, context, intent);
    }

    void onReceive$___twin___(Context context, Intent intent) {
        UserHandle user = Process.myUserHandle();
        sWorker.post(() -> onReceiveBackground(context, intent, user));
    }

    /**
     * A package that is added, changed or removed changes what the items show: a removed one
     * (not being replaced) takes its items with it, a new one gets its item, then the items are
     * loaded again.
     */
    public void onReceiveBackground(Context context, Intent intent, UserHandle user) {
        String action = intent.getAction();
        String packageName = intent.getStringExtra("android.intent.extra.PACKAGES");
        if (packageName == null && intent.getData() != null) {
            packageName = intent.getData().getSchemeSpecificPart();
        }
        if (packageName == null) {
            return;
        }
        mApp.getIconCache().remove(packageName);
        if (Intent.ACTION_PACKAGE_REMOVED.equals(action)
                && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            // The removal runs here and now, loaded model or not, ahead of the load below.
            PackageRemovedTask task = new PackageRemovedTask(packageName, user);
            task.init(this, mAllAppsList, mAllCategoryList, mUiExecutor);
            task.execute(this, mAllAppsList);
            // The platform's auto-install list and the Russia folder's app states drop the package.
            AutoInstallParserHelp.addOrRemovePAIPackage(context, packageName, false);
            if (RussiaPreInstallUtils.isRussiaRom()
                    && RussiaPreInstallAppsRepository.getInstance().getDataSource() != null) {
                RussiaPreInstallAppsRepository.getInstance().onAppInfoRemoved(packageName);
            }
            AsyncTaskExecutorHelper.getEventBus().post(new PackageRemoveMessage(packageName));
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(action) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            // A new app takes its progress item's place, or gets an item of its own.
            ProgressManager.getManager(context).getProcessor().onPackageAdded(packageName);
            AutoInstallParserHelp.addOrRemovePAIPackage(context, packageName, true);
            AsyncTaskExecutorHelper.getEventBus().post(new PackageAddMessage(packageName));
        } else if (!Intent.ACTION_PACKAGE_ADDED.equals(action) && !Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
            return;
        }
        startLoader();
    }

    /**
     * One item of an icon resize: its new values (the entry's value) go to its favorites row (the
     * entry's key, the item's id) by an operation added to the list that is applied together.
     */
    static void addResizeUpdate(ArrayList list, Map.Entry entry) {
        list.add(ContentProviderOperation.newUpdate(LauncherSettings.Favorites.CONTENT_URI)
                .withSelection("_id=?", new String[]{String.valueOf(entry.getKey())})
                .withValues((ContentValues) entry.getValue()).build());
    }

    /** The icon resize is written: the UI callback runs; it has no result to take. */
    static void runIconResizeCallback(Consumer consumer) {
        consumer.accept(null);
    }

    /** The folder resize is written: the UI callback takes the number the resize passed on. */
    static void runFolderResizeCallback(Consumer consumer, int i) {
        consumer.accept(i);
    }
}
