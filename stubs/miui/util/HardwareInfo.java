package miui.util;

import android.app.ActivityManager;
import android.app.ActivityThread;
import android.content.Context;

/**
 * Stand-in for the platform's miui.util.HardwareInfo: getFreeMemory is the memory the system has
 * free, in kilobytes (its caller divides by 1024 for megabytes), as the activity manager reports it.
 */
public class HardwareInfo {
    public static long getFreeMemory() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) ActivityThread.currentApplication().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.availMem / 1024;
    }
}
