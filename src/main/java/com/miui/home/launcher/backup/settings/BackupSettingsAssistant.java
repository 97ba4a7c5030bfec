/*
 * Backs up and restores the system boolean "open_personal_assistant" through MiuiSettings. Reads
 * default to true when the setting is unset.
 */
package com.miui.home.launcher.backup.settings;

import android.provider.MiuiSettings;

import com.miui.home.launcher.Application;

public class BackupSettingsAssistant extends BackupSettingsBase.BackupSettingsBaseBoolean {
    public BackupSettingsAssistant() {
        super("open_personal_assistant");
    }

    @Override
    public Boolean getSettingsValue() {
        return MiuiSettings.System.getBoolean(Application.getInstance().getContentResolver(), "open_personal_assistant", true);
    }

    @Override
    public void putSettingsValue(Boolean value) {
        MiuiSettings.System.putBoolean(Application.getInstance().getContentResolver(), "open_personal_assistant", value);
    }
}
