/*
 * Changes only the default column count; every other bound comes from the inherited resource
 * lookups.
 */
package com.miui.home.launcher.compat;

import android.content.Context;

import com.miui.home.launcher.DeviceConfig;

public class LauncherCellCountCompatJP extends LauncherCellCountCompatResource {
    private boolean isValuesOverrideByTheme(int id) {
        return DeviceConfig.getThemeValues().mIntegers.containsKey(id);
    }

    public int getCellCountXDef(Context context) {
        // Without a theme override of the default-columns id, the default becomes the resource
        // value for maximum columns, so the grid opens at its widest.
        if (isValuesOverrideByTheme(2131427357)) {
            return context.getResources().getInteger(2131427357);
        }
        return context.getResources().getInteger(2131427360);
    }
}
