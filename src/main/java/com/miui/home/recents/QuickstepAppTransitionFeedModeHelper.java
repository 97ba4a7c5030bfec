/*
 * Decides whether any remote animation target with the given mode belongs to com.miui.newhome. A
 * target qualifies by its own package name. For mode 0, a target with no package name or a listed
 * package also qualifies when its recent task's base intent component is in that package. Recent
 * tasks are loaded at most once per call, and only when such a target appears.
 */
package com.miui.home.recents;

import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.android.systemui.shared.recents.model.Task;
import com.android.systemui.shared.recents.model.TaskStack;
import com.android.systemui.shared.recents.system.RemoteAnimationTargetCompat;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class QuickstepAppTransitionFeedModeHelper {
    /**
     * Packages whose targets need the recent-task lookup before they can be ruled out.
     */
    private static final List<String> sNeedCheckRecentTaskApps = Arrays.asList(new String[]{"com.android.quicksearchbox", "com.android.browser", "com.duokan.reader"});

    private static Task findRecentInfoByTarget(RemoteAnimationTargetCompat targetCompat, List<? extends Task> stackTasks) {
        // A null target or an empty list gives null; otherwise the first task whose key id equals
        // the target's taskId is returned.
        if (targetCompat == null || stackTasks.isEmpty()) {
            return null;
        }
        for (Task task : stackTasks) {
            if (!(task == null || task.key == null || task.key.id != targetCompat.taskId)) {
                return task;
            }
        }
        return null;
    }

    private static String getRecentTaskPackageName(Task recent) {
        if (recent == null || recent.key == null || recent.key.baseIntent == null) {
            return null;
        }
        ComponentName cn = recent.key.baseIntent.getComponent();
        if (cn == null) {
            return null;
        }
        return cn.getPackageName();
    }

    private static List<Task> getRencentTasks(Context context) {
        TaskStack taskStack = RecentsModel.getInstance(context).getSmartRecentsTaskLoadPlan(context, -1).getTaskStack();
        if (taskStack == null) {
            // With no task stack, an empty list is returned, so the lookup simply finds nothing.
            return Collections.EMPTY_LIST;
        }
        return taskStack.getStackTasks();
    }

    public static boolean isModeFromNewHome(Context context, RemoteAnimationTargetCompat[] apps, int mode) {
        if (apps == null || apps.length == 0) {
            return false;
        }
        List<Task> tempRecentTasks = null;
        for (RemoteAnimationTargetCompat app : apps) {
            if (app == null || app.mode != mode) {
                continue;
            } else if (TextUtils.equals(app.packageName, "com.miui.newhome")) {
                return true;
            } else if (mode == 0 && (app.packageName == null || sNeedCheckRecentTaskApps.contains(app.packageName))) {
                // Recent tasks are loaded lazily, at most once per call
                if (tempRecentTasks == null) {
                    tempRecentTasks = getRencentTasks(context);
                }
                if (TextUtils.equals(getRecentTaskPackageName(findRecentInfoByTarget(app, tempRecentTasks)), "com.miui.newhome")) {
                    return true;
                }
            }
        }
        return false;
    }
}
