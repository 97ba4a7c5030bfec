/*
 * Moves the one-colour icon colour between the System setting and the backup file. Backup reads
 * the setting through getIntFromSystem, and restore writes the backed-up value back with
 * putIntToSystem, both under the key "key_monochrome_color".
 */
package com.miui.home.launcher.backup.settings;

import com.miui.home.launcher.Application;
import com.miui.launcher.utils.MiuiSettingsUtils;

/**
 * The colour of one-colour icons (System setting; 0, the unset value, means monochrome off).
 */
public class BackupSettingsMonochromeColor extends BackupSettingsBaseInteger {
    public BackupSettingsMonochromeColor() {
        super("key_monochrome_color");
    }

    @Override
    public Integer getSettingsValue() {
        // An unset setting reads as 0, so a device that never chose a colour backs up 0.
        return MiuiSettingsUtils.getIntFromSystem(Application.getInstance().getContentResolver(), "key_monochrome_color", 0);
    }

    @Override
    public void putSettingsValue(Integer value) {
        MiuiSettingsUtils.putIntToSystem(Application.getInstance().getContentResolver(), "key_monochrome_color", value);
    }
}
