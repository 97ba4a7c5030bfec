/*
 * Backs up and restores the launcher pull-down gesture string through LauncherGestureController,
 * passing "notification_bar" as the default when it is read.
 */
package com.miui.home.launcher.backup.settings;

import com.miui.home.launcher.Application;
import com.miui.home.settings.LauncherGestureController;

public class BackupSettingsPullDown extends BackupSettingsBaseString {
    public BackupSettingsPullDown() {
        // The same key names both the system setting and its entry in the backup store.
        super("launcher_pulldown_gesture");
    }

    @Override
    public String getSettingsValue() {
        return LauncherGestureController.getSystemString(Application.getInstance(), "launcher_pulldown_gesture",
                "notification_bar");
    }

    @Override
    public void putSettingsValue(String value) {
        LauncherGestureController.putSystemString(Application.getInstance(), "launcher_pulldown_gesture",
                value);
    }
}
