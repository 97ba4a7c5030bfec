/*
 * No-op variant used when small windows can be pinned: it stores nothing. Its getters report no
 * small windows and no full-screen task, so starting or removing windows has no effect.
 */
package com.miui.home.recents;

import android.app.ActivityManager.RunningTaskInfo;

import androidx.collection.ArraySet;

import com.android.systemui.shared.recents.model.Task;

import java.util.Set;

import miui.app.MiuiFreeFormManager.MiuiFreeFormStackInfo;

public class ForegroundTaskHelperUseUnremember extends ForegroundTaskHelper {
    @Override
    public void clearForegroundTasks() {
    }

    @Override
    public void clearFullScreenTask() {
    }

    @Override
    public Set<MiuiFreeFormStackInfo> getForegroundSmallWindows() {
        // A new empty set is returned on each call, so anything added to it is not kept.
        return new ArraySet();
    }

    @Override
    public RunningTaskInfo getFullScreenTask() {
        return null;
    }

    @Override
    public void removeForegroundSmallWindow(Task task) {
    }

    @Override
    public void saveForegroundSmallWinowsAndFullScreen() {
    }

    @Override
    public void setForegroundSmallWindows(Set<MiuiFreeFormStackInfo> set) {
    }

    @Override
    public void startForegroundSmallWindows() {
    }
}
