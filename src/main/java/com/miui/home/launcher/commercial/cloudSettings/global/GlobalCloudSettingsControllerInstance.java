/*
 * Holder for the single global controller, built the first time this class is loaded.
 */
package com.miui.home.launcher.commercial.cloudSettings.global;

class GlobalCloudSettingsControllerInstance {
    private static final GlobalCloudSettingsController INSTANCE = new GlobalCloudSettingsController();

    static GlobalCloudSettingsController getInstance() {
        return INSTANCE;
    }
}
