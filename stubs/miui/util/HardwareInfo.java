package miui.util;

import android.app.ActivityManager;
import android.app.ActivityThread;
import android.content.Context;

/**
 * Stand-in for the platform's miui.util.HardwareInfo: getFreeMemory is the memory the system has
 * free, getTotalMemory the memory it has in all, in kilobytes (its callers divide by 1024 for
 * megabytes), as the activity manager reports them.
 */
public class HardwareInfo {
    public static long getFreeMemory() {
        return memoryInfo().availMem / 1024;
    }

    public static long getTotalMemory() {
        return memoryInfo().totalMem / 1024;
    }

    private static ActivityManager.MemoryInfo memoryInfo() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) ActivityThread.currentApplication().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }
}
