package com.miui.home.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.miui.home.launcher.allapps.LauncherModeController;

import com.miui.home.launcher.common.userUnlock.UserUnlockController;

/**
 * The home process's application. Holds the one instance of itself, the model and the running
 * Launcher, so that parts without a context of their own can reach them; the model hears of
 * package changes from here on.
 */
public class Application extends android.app.Application {
    private static Application sInstance;
    private Launcher mLauncher;
    private LauncherModel mModel;
    private IconCache mIconCache;
    /** The favorites provider of this process, as it registered itself on creation. */
    private LauncherProvider mLauncherProvider;
    private UserUnlockController mUserUnlockController;
    private com.miui.home.recents.BaseRecentsImpl mRecentsImpl;
    /** The fold screen mode as of the last configuration this application took in. */
    private boolean mIsInFoldLargeScreenMode;

    public static Application getInstance() {
        return sInstance;
    }

    public static Application getLauncherApplication() {
        return sInstance;
    }

    /** Whether this is the home process itself, the one named after the package. */
    public static boolean isMainProcess() {
        return sInstance.getPackageName().equals(android.app.Application.getProcessName());
    }

    public static Application getLauncherApplication(Context context) {
        return (Application) context.getApplicationContext();
    }

    public static Launcher getLauncher() {
        Application app = sInstance;
        if (app == null) {
            return null;
        }
        return app.mLauncher;
    }

    public LauncherModel getModel() {
        return mModel;
    }

    public IconCache getIconCache() {
        return mIconCache;
    }

    public LauncherProvider getLauncherProvider() {
        return mLauncherProvider;
    }

    void setLauncherProvider(LauncherProvider provider) {
        mLauncherProvider = provider;
    }

    public UserUnlockController getUserUnlockController() {
        return mUserUnlockController;
    }

    /**
     * The recents side of the app, made on first use while this app provides recents and the
     * full-screen gestures; null otherwise.
     */
    public com.miui.home.recents.BaseRecentsImpl getRecentsImpl() {
        if (mRecentsImpl == null && DeviceConfig.isSupportRecentsAndFsGesture()) {
            mRecentsImpl = new com.miui.home.recents.BaseRecentsImpl();
        }
        return mRecentsImpl;
    }

    /**
     * Starts an activity on the launcher's behalf: through the running Launcher, growing out of
     * the view when there is one, else from the given context in a new task.
     */
    public void startActivity(Context context, Intent intent, android.view.View view) {
        Launcher launcher = mLauncher;
        if (launcher != null) {
            startActivityThroughLauncher(launcher, intent, view);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The start through the running Launcher, growing out of the view; also what
     * ApplicationStartActivityCallback runs once a shell transition has finished.
     */
    static void startActivityThroughLauncher(Launcher launcher, Intent intent, android.view.View view) {
        launcher.startActivity(intent, null, view);
    }

    public boolean isInFoldLargeScreenMode() {
        return mIsInFoldLargeScreenMode;
    }

    /** The same as isInFoldLargeScreenMode, as the fold edit animation asks it. */
    public boolean isInFoldLargeScreen() {
        return isInFoldLargeScreenMode();
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mIsInFoldLargeScreenMode = DeviceConfig.isInFoldLargeScreen(this);
    }

    void setLauncher(Launcher launcher) {
        mLauncher = launcher;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        mIsInFoldLargeScreenMode = DeviceConfig.isInFoldLargeScreen(this);
        LauncherModeController.enableAndResetCache();
        com.miui.home.launcher.common.DeviceLevelUtils.init(this);
        mIconCache = new IconCache(this);
        mModel = new LauncherModel(this);
        mUserUnlockController = new UserUnlockController(this);
        mUserUnlockController.registerBroadcastReceiver(this);
        // The gestures follow the split screen from the start.
        com.miui.home.recents.GestureSoscController.getInstance().addSoscSplitScreenListener();
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        registerReceiver(mModel, filter);
        // App stores' download progress shows on the home screen from the start.
        com.miui.home.launcher.progress.ProgressManager.getManager(this);
        // The data collectors follow the user's privacy setting from the start.
        com.miui.privacy.PrivacyManager.init(this);
        android.app.job.JobScheduler jobScheduler = getSystemService(android.app.job.JobScheduler.class);
        if (jobScheduler.getPendingJob(10001) == null) {
            // The home-screen analytics are collected once a day; a pending job keeps its schedule.
            jobScheduler.schedule(new android.app.job.JobInfo.Builder(10001,
                    new android.content.ComponentName(this, AnalyticalDataCollectorJobService.class))
                    .setPeriodic(java.util.concurrent.TimeUnit.DAYS.toMillis(1)).build());
        }
    }
}
