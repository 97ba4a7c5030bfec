package com.miui.home.launcher.overlay.assistant;

import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.Launcher;

/**
 * How the assistant's screen sits on this device: on large screens (tablets, an unfolded
 * foldable) it overlaps the home screen instead of pushing it aside.
 */
public class AssistantDeviceAdapter {
    public static boolean inOverlapMode(Launcher launcher) {
        return !DeviceConfig.isPhone() || DeviceConfig.isInFoldLargeScreen(launcher);
    }
}
