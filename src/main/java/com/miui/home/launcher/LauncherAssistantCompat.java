package com.miui.home.launcher;

import miuix.os.Build;

/**
 * The minus-one screen (the assistant page left of the first screen) as this build offers it.
 */
public class LauncherAssistantCompat {
    /**
     * The global variant lets the user pick which app the minus-one screen shows (the assistant
     * or Google's) when the assistant app is installed.
     */
    public static final boolean CAN_SWITCH_MINUS_SCREEN = Build.IS_PELMELIO_LAUNCHER
            && ApplicationConfig.isAssistantInstalled();
    /**
     * The global variant without the assistant app: the minus-one screen can only be Google's.
     */
    public static final boolean ONLY_USE_GOOGLE_MINUS_SCREEN = Build.IS_PELMELIO_LAUNCHER
            && !ApplicationConfig.isAssistantInstalled();
}
