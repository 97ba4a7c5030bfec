/*
 * Integer backup setting that stores its value in the backup helper under mKey.
 */
package com.miui.home.launcher.backup.settings;

import com.miui.home.launcher.backup.BackupSettingHelper;

abstract class BackupSettingsBaseInteger extends BackupSettingsBase<Integer> {
    BackupSettingsBaseInteger(String key) {
        super(key);
    }

    @Override
    public Integer getBackupValue() {
        // An absent key and a stored 0 both read back as 0.
        if (isBackupContains()) {
            return BackupSettingHelper.getInstance().getInt(mKey, 0);
        } else {
        return 0;
        }
    }

    @Override
    public void putBackupValue(Integer value) {
        BackupSettingHelper.getInstance().putInt(mKey, value);
    }

}
