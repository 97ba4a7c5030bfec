package com.miui.home.launcher.backup.settings;

import android.provider.MiuiSettings;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.common.Utilities;

/**
 * Whether items move up to fill the cells that removed items leave empty (System setting, off when unset).
 */
public class BackupSettingsAutoFill extends BackupSettingsBase.BackupSettingsBaseBoolean {
    public BackupSettingsAutoFill() {
        super("miui_home_enable_auto_fill_empty_cells");
    }

    @Override
    public Boolean getSettingsValue() {
        return Utilities.enableAutoFillEmpty();
    }

    @Override
    public void putSettingsValue(Boolean value) {
        MiuiSettings.System.putBoolean(Application.getInstance().getContentResolver(), "miui_home_enable_auto_fill_empty_cells", value);
    }
}
