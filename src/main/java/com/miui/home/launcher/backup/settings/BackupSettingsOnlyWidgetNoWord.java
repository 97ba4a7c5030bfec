/*
 * Carries the widget-only no-title switch between the System setting and the backup file. It has
 * its own key, separate from BackupSettingsNoWord's, so each switch is backed up and restored on
 * its own.
 */
package com.miui.home.launcher.backup.settings;

import android.provider.MiuiSettings;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.common.Utilities;

/**
 * Whether only the widget titles are hidden (System setting, off when unset).
 */
public class BackupSettingsOnlyWidgetNoWord extends BackupSettingsBase.BackupSettingsBaseBoolean {
    public BackupSettingsOnlyWidgetNoWord() {
        super("miui_home_only_widget_no_word_model");
    }

    @Override
    public Boolean getSettingsValue() {
        return Utilities.isOnlyWidgetNoWordModel();
    }

    @Override
    public void putSettingsValue(Boolean value) {
        MiuiSettings.System.putBoolean(Application.getInstance().getContentResolver(), "miui_home_only_widget_no_word_model", value);
    }
}
