package com.miui.home.launcher.backup.settings;

import com.miui.home.launcher.Application;
import com.miui.home.settings.LauncherGestureController;

/**
 * What sliding up on the home screen does. An unset gesture reads null, so nothing is backed up and a restore leaves the device default.
 */
public class BackupSettingsSlideUp extends BackupSettingsBaseString {
    public BackupSettingsSlideUp() {
        super("launcher_slideup_gesture");
    }

    @Override
    public String getSettingsValue() {
        return LauncherGestureController.getSystemString(Application.getInstance(), "launcher_slideup_gesture", null);
    }

    @Override
    public void putSettingsValue(String value) {
        LauncherGestureController.putSystemString(Application.getInstance(), "launcher_slideup_gesture", value);
    }
}
