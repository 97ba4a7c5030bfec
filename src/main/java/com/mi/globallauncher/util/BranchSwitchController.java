package com.mi.globallauncher.util;

import android.os.SystemProperties;

/**
 * Where the Branch search's guides and settings apply: on the India ROM (ro.miui.region "IN").
 */
public class BranchSwitchController {
    public static boolean isIndiaRegion() {
        return "IN".equalsIgnoreCase(SystemProperties.get("ro.miui.region", ""));
    }
}
