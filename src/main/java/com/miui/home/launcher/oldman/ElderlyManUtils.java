package com.miui.home.launcher.oldman;

import android.content.Context;
import android.provider.MiuiSettings;

/**
 * The system's elderly mode, the large-icon home screen for older users, as the system settings
 * hold it.
 */
public class ElderlyManUtils {
    /** Settings.System "elderly_mode", the switch the recents part reads as well; off when unset. */
    public static boolean isElderlyManEnable(Context context) {
        return MiuiSettings.System.getBoolean(context.getContentResolver(), "elderly_mode", false);
    }
}
