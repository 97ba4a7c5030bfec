/*
 * Saves the menu's layout-lock switch to the system setting miui_home_lock_screen_cells each time
 * it flips. Locking stops the launcher's shake monitor and unlocking starts it again.
 * LauncherMenu.onShow attaches this listener only after setting the switch, so showing the menu
 * doesn't fire it.
 */
package com.miui.home.launcher;

import android.widget.CompoundButton;

import com.miui.launcher.utils.MiuiSettingsUtils;

class LauncherMenu$LockCellsCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    final LauncherMenu launcherMenu;
    
    LauncherMenu$LockCellsCheckedListener(final LauncherMenu launcherMenu) {
        this.launcherMenu = launcherMenu;
    }
    
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        MiuiSettingsUtils.putBooleanToSystem(LauncherMenu.contextOf(this.launcherMenu).getContentResolver(), "miui_home_lock_screen_cells", b);
        if (b) {
            LauncherMenu.launcherOf(this.launcherMenu).getShakeMonitor().stopMonitorIfNeed();
        }
        else {
            LauncherMenu.launcherOf(this.launcherMenu).getShakeMonitor().startMonitorIfNeed(null);
        }
        AnalyticalDataCollector.trackHomeSettingSubLockLayout(b);
    }
}
