/*
 * Carries the chosen recents layout between the System setting and the backup file as an integer,
 * under the key "task_stack_view_layout_style".
 */
package com.miui.home.launcher.backup.settings;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.RecentsAndFSGestureUtils;
import com.miui.launcher.utils.MiuiSettingsUtils;

/**
 * The recents layout the user chose (System setting; 0, the vertical one, when unset).
 */
public class BackupSettingsTaskLayoutStyle extends BackupSettingsBaseInteger {
    public BackupSettingsTaskLayoutStyle() {
        super("task_stack_view_layout_style");
    }

    @Override
    public Integer getSettingsValue() {
        // Reads through RecentsAndFSGestureUtils rather than straight from System settings, while
        // restore writes the raw System value under the same key.
        return RecentsAndFSGestureUtils.getTaskStackViewLayoutStyle(Application.getInstance());
    }

    @Override
    public void putSettingsValue(Integer value) {
        MiuiSettingsUtils.putIntToSystem(Application.getInstance().getContentResolver(), "task_stack_view_layout_style", value);
    }
}
