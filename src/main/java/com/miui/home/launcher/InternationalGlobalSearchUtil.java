package com.miui.home.launcher;

import miuix.os.Build;

/**
 * The global search of the launcher's global (international) variant.
 */
public class InternationalGlobalSearchUtil {
    /** Pulling down on the home screen can open the global search in the global variant only. */
    public static boolean isSupportPullDownSearch() {
        return Build.IS_PELMELIO_LAUNCHER;
    }
}
