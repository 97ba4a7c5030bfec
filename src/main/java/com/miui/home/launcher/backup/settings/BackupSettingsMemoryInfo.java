package com.miui.home.launcher.backup.settings;

import com.miui.home.launcher.Application;
import com.miui.launcher.utils.MiuiSettingsUtils;

/**
 * Whether the recents screen shows the memory in use (System setting of the current user, off when unset).
 */
public class BackupSettingsMemoryInfo extends BackupSettingsBase.BackupSettingsBaseBoolean {
    public BackupSettingsMemoryInfo() {
        super("miui_recents_show_mem_info");
    }

    @Override
    public Boolean getSettingsValue() {
        return MiuiSettingsUtils.getBooleanFromCurrentUser(Application.getInstance().getContentResolver(), "miui_recents_show_mem_info");
    }

    @Override
    public void putSettingsValue(Boolean value) {
        MiuiSettingsUtils.putBooleanToCurrentUser(Application.getInstance().getContentResolver(), "miui_recents_show_mem_info", value);
    }
}
