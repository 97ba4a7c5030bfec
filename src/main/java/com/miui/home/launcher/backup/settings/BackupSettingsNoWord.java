/*
 * Carries the no-title switch between the System setting and the backup file. Backup reads it
 * through Utilities.isNoWordModel, and restore writes it with MiuiSettings.System.putBoolean under
 * the same key, only when a backup exists.
 */
package com.miui.home.launcher.backup.settings;

import android.provider.MiuiSettings;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.common.Utilities;

/**
 * Whether every icon and widget title is hidden (System setting, off when unset).
 */
public class BackupSettingsNoWord extends BackupSettingsBase.BackupSettingsBaseBoolean {
    public BackupSettingsNoWord() {
        super("miui_home_no_word_model");
    }

    @Override
    public Boolean getSettingsValue() {
        return Utilities.isNoWordModel();
    }

    @Override
    public void putSettingsValue(Boolean value) {
        MiuiSettings.System.putBoolean(Application.getInstance().getContentResolver(), "miui_home_no_word_model", value);
    }
}
