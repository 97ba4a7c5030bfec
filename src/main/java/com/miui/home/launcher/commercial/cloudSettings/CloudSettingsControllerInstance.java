/*
 * Holds the process-wide controller, picked once when this class is first loaded. The flag is read
 * only at that time, so every later call returns the same object.
 */
package com.miui.home.launcher.commercial.cloudSettings;

import com.miui.home.launcher.commercial.cloudSettings.cn.CNCloudSettingsController;
import com.miui.home.launcher.commercial.cloudSettings.global.GlobalCloudSettingsController;

import miuix.os.Build;

/**
 * Never instantiated. INSTANCE is the global or the CN controller, as Build.IS_PELMELIO_LAUNCHER says.
 */
class CloudSettingsControllerInstance {
    private CloudSettingsControllerInstance(){};
    private static final CloudSettingsController INSTANCE = Build.IS_PELMELIO_LAUNCHER
            ? GlobalCloudSettingsController.getInstance() : CNCloudSettingsController.getInstance();

    static CloudSettingsController getInstance() {
        return INSTANCE;
    }
}
