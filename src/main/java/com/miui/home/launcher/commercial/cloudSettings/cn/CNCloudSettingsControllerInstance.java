/*
 * Holder for the single CN controller, built when this class is first used.
 */
package com.miui.home.launcher.commercial.cloudSettings.cn;

class CNCloudSettingsControllerInstance {
    private static final CNCloudSettingsController INSTANCE = new CNCloudSettingsController();

    static CNCloudSettingsController getInstance() {
        return INSTANCE;
    }
}
