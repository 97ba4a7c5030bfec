package com.miui.home.launcher;

import android.content.Context;

import com.miui.launcher.utils.MiuiSettingsUtils;

/**
 * Settings of the recents screen and the full-screen gestures that this launcher provides.
 */
public class RecentsAndFSGestureUtils {
    /** Settings.System key of the recents layout the user chose. */
    private static final String KEY_TASK_STACK_VIEW_LAYOUT_STYLE = "task_stack_view_layout_style";

    /** The recents layout: 0 (the default) is the vertical one, 1 the horizontal one. */
    public static int getTaskStackViewLayoutStyle(Context context) {
        return MiuiSettingsUtils.getIntFromSystem(context.getContentResolver(), KEY_TASK_STACK_VIEW_LAYOUT_STYLE, 0);
    }

    /** Saves the recents layout the user chose (0 vertical, 1 horizontal). */
    public static void setTaskStackViewLayoutStyle(Context context, int style) {
        MiuiSettingsUtils.putIntToSystem(context.getContentResolver(), KEY_TASK_STACK_VIEW_LAYOUT_STYLE, style);
    }

    /**
     * The third version of the gestures (Android 12 on): a gesture line at the bottom that can
     * be hidden, and the quick switch between apps along it.
     */
    public static boolean isUseGestureVersion3(Context context) {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S;
    }

    /** Swiping along the gesture line switches to the previous app (gestures version 3). */
    public static boolean isSupportQuickSwitchGesture() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S;
    }

    /**
     * Locks the task against clearing (or unlocks it) in the platform's record, off the main
     * thread; the answer comes back through RecentsAndFSGestureUtilsLockConsumer.
     */
    public static void lockOrUnlockApp(com.android.systemui.shared.recents.model.Task task, boolean lock, Runnable then) {
        java.util.concurrent.CompletableFuture.supplyAsync(
                () -> com.android.systemui.shared.recents.system.ActivityManagerWrapper.getInstance().setTaskLocked(task.taskId, lock),
                com.miui.home.launcher.common.BackgroundThread::post)
                .thenAccept(new RecentsAndFSGestureUtilsLockConsumer(task, lock, then));
    }

    /** The platform took the change (done): the task shows it and it is counted; then runs on the main thread either way. */
    public static void onLockChangeDone(com.android.systemui.shared.recents.model.Task task, boolean lock, Runnable then, Boolean done) {
        if (Boolean.TRUE.equals(done)) {
            task.isLocked = lock;
            if (lock) {
                AnalyticalDataCollectorForRecents.sendLockTaskEvent(task.packageName);
            } else {
                AnalyticalDataCollectorForRecents.sendUnlockTaskEvent(task.packageName);
            }
        }
        if (then != null) {
            com.miui.home.recents.util.Executors.MAIN_EXECUTOR.execute(then);
        }
    }
}
