package com.miui.home.launcher.backup.settings;

import android.provider.MiuiSettings;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.common.Utilities;

/**
 * Whether the home screen layout is locked against moving or removing items (System setting, off when unset).
 */
public class BackupSettingsLockCells extends BackupSettingsBase.BackupSettingsBaseBoolean {
    public BackupSettingsLockCells() {
        super("miui_home_lock_screen_cells");
    }

    @Override
    public Boolean getSettingsValue() {
        return Utilities.isScreenCellsLocked();
    }

    @Override
    public void putSettingsValue(Boolean value) {
        MiuiSettings.System.putBoolean(Application.getInstance().getContentResolver(), "miui_home_lock_screen_cells", value);
    }
}
