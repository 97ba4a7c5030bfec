package com.miui.home.launcher;

import android.widget.CompoundButton;

import com.miui.launcher.utils.MiuiSettingsUtils;

class LauncherMenu$LockCellsCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    final LauncherMenu this$0;
    
    LauncherMenu$LockCellsCheckedListener(final LauncherMenu this$0) {
        this.this$0 = this$0;
    }
    
    /**
     * Persists the setting first, then stops shake monitoring while the option is on and restarts
     * it when off, and finally records the choice for analytics.
     */
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        MiuiSettingsUtils.putBooleanToSystem(LauncherMenu.contextOf(this.this$0).getContentResolver(), "miui_home_lock_screen_cells", b);
        if (b) {
            LauncherMenu.launcherOf(this.this$0).getShakeMonitor().stopMonitorIfNeed();
        }
        else {
            LauncherMenu.launcherOf(this.this$0).getShakeMonitor().startMonitorIfNeed(null);
        }
        AnalyticalDataCollector.trackHomeSettingSubLockLayout(b);
    }
}
