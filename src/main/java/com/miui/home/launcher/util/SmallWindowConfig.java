package com.miui.home.launcher.util;

import com.miui.launcher.utils.ReflectUtils;

/**
 * What the platform's small (freeform) windows can do, asked of its freeform manager.
 */
public class SmallWindowConfig {
    /**
     * Whether the platform can pin small windows, so they stay put while recents shows: its
     * freeform manager then offers isSupportPin. Where it cannot, recents remembers and restarts
     * them itself (ForegroundTaskHelper).
     */
    public static boolean checkIsSupportPin() {
        Class<?> manager = ReflectUtils.getClass("miui.app.MiuiFreeFormManager");
        if (manager == null) {
            return false;
        }
        Boolean supported = ReflectUtils.callStaticMethod(manager, Boolean.class, "isSupportPin", null);
        return supported != null && supported;
    }
}
