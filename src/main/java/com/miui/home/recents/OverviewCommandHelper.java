package com.miui.home.recents;

import android.content.Context;

import com.miui.home.recents.util.Executors;

/**
 * Carries out the recents key for the overview OverviewComponentObserver names: each press becomes
 * an OverviewCommandHelper$RecentsActivityCommand run on the main thread, which remembers when it
 * came so a quick repeat acts on the overview already shown.
 */
public class OverviewCommandHelper {
    private static OverviewCommandHelper sInstance;

    private final Context mContext;
    private final OverviewComponentObserver mOverviewComponentObserver;
    private final Executors.MainThreadExecutor mMainThreadExecutor = Executors.MAIN_EXECUTOR;
    /** When the last command was made (elapsed realtime); 0 before any. */
    private long mLastToggleTime;

    private OverviewCommandHelper(Context context) {
        mContext = context.getApplicationContext();
        mOverviewComponentObserver = OverviewComponentObserver.getInstance(mContext);
        // The commands remember the foreground windows through it (Utilities.isUseRemberWindows).
        ForegroundTaskHelper.getInstance().init(mContext);
    }

    public static synchronized OverviewCommandHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OverviewCommandHelper(context);
        }
        return sInstance;
    }

    public void onOverviewToggle() {
        mMainThreadExecutor.execute(new OverviewCommandHelper$RecentsActivityCommand<>(this));
    }

    static OverviewComponentObserver overviewComponentObserverOf(OverviewCommandHelper helper) {
        return helper.mOverviewComponentObserver;
    }

    static Context contextOf(OverviewCommandHelper helper) {
        return helper.mContext;
    }

    static long lastToggleTimeOf(OverviewCommandHelper helper) {
        return helper.mLastToggleTime;
    }

    static long setLastToggleTimeOf(OverviewCommandHelper helper, long time) {
        helper.mLastToggleTime = time;
        return time;
    }

    static Executors.MainThreadExecutor mainThreadExecutorOf(OverviewCommandHelper helper) {
        return helper.mMainThreadExecutor;
    }
}
