/*
 * Carries the monochrome-icon switch between the System setting and the backup file under the key
 * "key_monochrome". Restore writes it back only when the backup file holds that key, as
 * BackupSettingsBase.restore checks.
 */
package com.miui.home.launcher.backup.settings;

import com.miui.home.launcher.Application;
import com.miui.launcher.utils.MiuiSettingsUtils;

/**
 * Whether the icons are drawn in one colour (System setting, off when unset).
 */
public class BackupSettingsMonochromeEnable extends BackupSettingsBase.BackupSettingsBaseBoolean {
    public BackupSettingsMonochromeEnable() {
        super("key_monochrome");
    }

    @Override
    public Boolean getSettingsValue() {
        // An unset setting reads false, the same value the boolean base gives for a missing
        // backup.
        return MiuiSettingsUtils.getBooleanFromSystem(Application.getInstance().getContentResolver(), "key_monochrome", false);
    }

    @Override
    public void putSettingsValue(Boolean value) {
        MiuiSettingsUtils.putBooleanToSystem(Application.getInstance().getContentResolver(), "key_monochrome", value);
    }
}
