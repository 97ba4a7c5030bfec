package com.miui.home.launcher.commercial.cloudSettings;

/**
 * Never instantiated. getInstance returns INSTANCE, which is null as declared.
 */
class CloudSettingsControllerInstance {
    private CloudSettingsControllerInstance(){};
    private static final CloudSettingsController INSTANCE = null;

    static CloudSettingsController getInstance() {
        return INSTANCE;
    }
}
