/*
 * Sends analytics events for recents, multi-window and small-window actions. Each static method
 * builds a fresh parameter map from its arguments and passes it, with a fixed event name, to
 * OneTrackInterfaceUtils.trackEvent; nothing is kept between calls. Most methods only copy
 * arguments into the map. sendEnterRecentsEvent counts locked tasks, and sendOneKeyCleanEvent
 * scales and subtracts memory figures before sending. Key names differ between events even for the
 * same kind of value, so a new field must use the key its event already uses.
 */
package com.miui.home.launcher;

import com.android.systemui.shared.recents.model.Task;
import com.android.systemui.shared.recents.model.TaskStack;
import com.miui.home.launcher.common.OneTrackInterfaceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AnalyticalDataCollectorForRecents {
    public static void sendClickMultiWindowMenuEvent(String packageName) {
        Map<String, Object> params = new HashMap<>();
        // Uses the recents_package_name key shared by the recents events;
        // sendEnterMultiWindowEvent uses its own multi_window-prefixed keys instead.
        params.put("recents_package_name", packageName);
        OneTrackInterfaceUtils.trackEvent("recents_long_click_task_click_multi_window_menu", params);
    }

    public static void sendEnterMultiWindowEvent(String enterType, String packageName) {
        Map<String, Object> params = new HashMap<>();
        params.put("multi_window_enter_type", enterType);
        params.put("multi_window_package_name", packageName);
        OneTrackInterfaceUtils.trackEvent("multi_window_enter_multi_window", params);
    }

    public static void sendEnterRecentsEvent(TaskStack stack, String enterType, String screenOrientation) {
        // The locked count comes from this task list, while the total comes from getTaskCount(),
        // so the two figures are read separately.
        ArrayList<Task> tasks = stack.getStackTasks();
        int locked = 0;
        for (int cur = 0; cur < tasks.size(); cur++) {
            // Counts tasks whose isLocked flag is set; an empty list gives 0.
            if (tasks.get(cur).isLocked) {
                locked++;
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("recents_task_count", stack.getTaskCount());
        params.put("recents_task_locked_count", locked);
        params.put("recents_enter_type", enterType);
        params.put("recents_screen_orientation", screenOrientation);
        OneTrackInterfaceUtils.trackEvent("recents_enter_recents", params);
    }

    public static void sendEnterSmallWindowEvent(String enterType, String packageName) {
        Map<String, Object> params = new HashMap<>();
        // Uses the unprefixed key enter_type, unlike the recents_enter_type of
        // sendEnterRecentsEvent.
        params.put("enter_type", enterType);
        params.put("recents_package_name", packageName);
        OneTrackInterfaceUtils.trackEvent("enter_small_window", params);
    }

    public static void sendHideRecentsEvent(String hideType) {
        Map<String, Object> params = new HashMap<>();
        params.put("recents_hide_type", hideType);
        OneTrackInterfaceUtils.trackEvent("recents_hide_recents", params);
    }

    public static void sendLockTaskEvent(String packageName) {
        Map<String, Object> params = new HashMap<>();
        params.put("recents_package_name", packageName);
        OneTrackInterfaceUtils.trackEvent("recents_long_click_task_lock_task", params);
    }

    public static void sendLongCLickTaskEvent(String packageName, int taskIndex, String functionList) {
        Map<String, Object> params = new HashMap<>();
        params.put("recents_package_name", packageName);
        params.put("recents_task_index", taskIndex);
        params.put("function_list", functionList);
        OneTrackInterfaceUtils.trackEvent("recents_long_click_task", params);
    }

    public static void sendLongClickTaskAddEvent(String packageName) {
        Map<String, Object> params = new HashMap<>();
        // This event uses package_name rather than recents_package_name.
        params.put("package_name", packageName);
        OneTrackInterfaceUtils.trackEvent("recents_long_click_task_add", params);
    }

    public static void sendOneKeyCleanEvent(long freeMemoryBeforeClean, long freeMemoryAfterClean, long totalMemory) {
        Map<String, Object> params = new HashMap<>();
        params.put("recents_free_memory_before_clean", (int) freeMemoryBeforeClean / 1024);
        params.put("recents_free_memory_after_clean", (int) freeMemoryAfterClean / 1024);
        // Each figure is divided by 1024 before the subtraction, so the cleaned amount is the
        // difference of the scaled values: 8192 before and 3072 after give 8 - 3 = 5.
        params.put("recents_cleaned_memory", (int) ((freeMemoryBeforeClean / 1024) - (freeMemoryAfterClean / 1024)));
        params.put("recents_total_memory", (int) totalMemory / 1024);
        OneTrackInterfaceUtils.trackEvent("recents_one_key_clean_start", params);
    }

    public static void sendQuickSwitchEvent(boolean isHideGestureLine, String orientation, String direction) {
        Map<String, Object> params = new HashMap<>();
        // Boolean and int arguments are boxed into the map as Boolean and Integer values.
        params.put("is_hide_gesture_line", isHideGestureLine);
        params.put("orientation", orientation);
        params.put("direction", direction);
        OneTrackInterfaceUtils.trackEvent("recents_quick_switch", params);
    }

    public static void sendRemoveTaskEvent(String packageName, int taskIndex) {
        Map<String, Object> params = new HashMap<>();
        params.put("recents_package_name", packageName);
        params.put("recents_task_index", taskIndex);
        // taskIndex is sent as given; no range check is made here.
        OneTrackInterfaceUtils.trackEvent("recents_remove_task", params);
    }

    public static void sendShowAppInfoEvent(String packageName) {
        Map<String, Object> params = new HashMap<>();
        params.put("recents_package_name", packageName);
        OneTrackInterfaceUtils.trackEvent("recents_long_click_task_show_app_info", params);
    }

    public static void sendSwipeLockTaskEvent(String packageName, boolean isLockTask) {
        Map<String, Object> params = new HashMap<>();
        params.put("recents_package_name", packageName);
        // Unlike sendLockTaskEvent and sendUnlockTaskEvent, this swipe path sends one event for
        // both cases and carries the lock state as a flag.
        params.put("is_lock_task", isLockTask);
        OneTrackInterfaceUtils.trackEvent("recents_swipe_lock_task", params);
    }

    /**
     * Both overloads send recents_switch_app; this one carries only the switch type and the index,
     * without a package name or app style.
     */
    public static void sendSwitchAppEvent(String type, int index) {
        Map<String, Object> params = new HashMap<>();
        params.put("recents_switch_type", type);
        params.put("recents_task_index", index);
        OneTrackInterfaceUtils.trackEvent("recents_switch_app", params);
    }

    public static void sendSwitchAppEvent(String switchType, String packageName, int taskIndex, String appStyle) {
        Map<String, Object> params = new HashMap<>();
        // This fuller overload adds the package under app_package_name, plus the app style, to the
        // same event.
        params.put("app_package_name", packageName);
        params.put("recents_switch_type", switchType);
        params.put("recents_task_index", taskIndex);
        params.put("app_style", appStyle);
        OneTrackInterfaceUtils.trackEvent("recents_switch_app", params);
    }

    public static void sendUnlockTaskEvent(String packageName) {
        Map<String, Object> params = new HashMap<>();
        params.put("recents_package_name", packageName);
        OneTrackInterfaceUtils.trackEvent("recents_long_click_task_unLock_task", params);
    }
}
