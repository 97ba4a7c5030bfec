/*
 * Common base for keeping the small (freeform) windows and full-screen task that were in front
 * before recents, so they can be restarted later. getInstance creates one implementation on first
 * use: the remembering one when pinning small windows is unsupported, and the no-op one otherwise.
 * init must supply the context before the remembering variant saves a snapshot, because it reads
 * the recents model through mContext.
 */
package com.miui.home.recents;

import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;

import com.android.systemui.shared.recents.model.Task;
import com.miui.home.launcher.util.SmallWindowConfig;

import java.util.Set;

import miui.app.MiuiFreeFormManager.MiuiFreeFormStackInfo;

public abstract class ForegroundTaskHelper {
    /**
     * Computed once when the class loads, so the implementation choice does not follow later
     * configuration changes.
     */
    public static final boolean IS_NEED_REMEMBER = !SmallWindowConfig.checkIsSupportPin();
    private static ForegroundTaskHelper sInstance;
    public Context mContext;

    public abstract void clearForegroundTasks();

    public abstract void clearFullScreenTask();

    public abstract Set<MiuiFreeFormStackInfo> getForegroundSmallWindows();

    public abstract RunningTaskInfo getFullScreenTask();

    public abstract void removeForegroundSmallWindow(Task task);

    public abstract void saveForegroundSmallWinowsAndFullScreen();

    public abstract void setForegroundSmallWindows(Set<MiuiFreeFormStackInfo> set);

    public abstract void startForegroundSmallWindows();

    /**
     * The first call fixes the implementation; later calls return that same instance.
     */
    public static ForegroundTaskHelper getInstance() {
        if (sInstance == null) {
            sInstance = IS_NEED_REMEMBER ? new ForegroundTaskHelperUseRemember() : new ForegroundTaskHelperUseUnremember();
        }
        return sInstance;
    }

    public void init(Context context) {
        this.mContext = context;
    }
}
