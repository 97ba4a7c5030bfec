/*
 * String backup setting that stores its value in the backup helper under mKey.
 */
package com.miui.home.launcher.backup.settings;

import com.miui.home.launcher.backup.BackupSettingHelper;

abstract class BackupSettingsBaseString extends BackupSettingsBase<String> {
    BackupSettingsBaseString(String key) {
        super(key);
    }

    @Override
    public String getBackupValue() {
        // An absent key reads back as null without touching the stored strings.
        if (isBackupContains()) {
            return BackupSettingHelper.getInstance().getString(mKey, null);
        } else {
        return null;
        }
    }

    @Override
    public void putBackupValue(String value) {
        BackupSettingHelper.getInstance().putString(mKey, value);
    }

}
