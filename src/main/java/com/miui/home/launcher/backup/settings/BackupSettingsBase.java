package com.miui.home.launcher.backup.settings;

import com.miui.home.launcher.backup.BackupSettingHelper;

/**
 * One setting that takes part in backup and restore. Its value is kept in the backup file under
 * the same key as the setting: backup copies the setting's current value there, and restore writes
 * a backed-up value back into the setting.
 */
public abstract class BackupSettingsBase<T> {
    protected final String mKey;

    BackupSettingsBase(String key) {
        mKey = key;
    }

    public abstract T getSettingsValue();

    public abstract void putSettingsValue(T value);

    public abstract T getBackupValue();

    public abstract void putBackupValue(T value);

    /** Whether the backup file holds a value for this setting. */
    public boolean isBackupContains() {
        return BackupSettingHelper.getInstance().contains(mKey);
    }

    public void backup() {
        putBackupValue(getSettingsValue());
    }

    /** A setting that was never backed up keeps its current value. */
    public void restore() {
        if (isBackupContains()) {
            putSettingsValue(getBackupValue());
        }
    }

    abstract static class BackupSettingsBaseBoolean extends BackupSettingsBase<Boolean> {
        BackupSettingsBaseBoolean(String key) {
            super(key);
        }

        @Override
        public Boolean getBackupValue() {
            // Yields false when nothing was backed up under this key.
            if (isBackupContains()) {
                return BackupSettingHelper.getInstance().getBoolean(mKey, false);
            }
            return false;
        }

        @Override
        public void putBackupValue(Boolean value) {
            BackupSettingHelper.getInstance().putBoolean(mKey, value);
        }
    }
}
