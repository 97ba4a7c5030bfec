package com.miui.home.launcher.folme;

import com.miui.home.launcher.common.DeviceLevelUtils;

/**
 * Whether the launcher's views animate through Folme (press feedback, springs). Devices the
 * launcher plays simple animations on go without; there views take taps the plain way.
 */
public class FolmeUtils {
    public static boolean isEnable() {
        return !DeviceLevelUtils.isUseSimpleAnim() && !DeviceLevelUtils.isLowLevelDeviceFromFolme();
    }
}
