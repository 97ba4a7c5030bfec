/*
 * Makes a click on the lock row flip its switch, which then runs the switch's checked listener
 * just as touching the switch would.
 */
package com.miui.home.launcher;

import android.view.View;

class LauncherMenu$LockCellsClickListener implements View.OnClickListener
{
    final LauncherMenu launcherMenu;
    
    LauncherMenu$LockCellsClickListener(final LauncherMenu launcherMenu) {
        this.launcherMenu = launcherMenu;
    }
    
    public void onClick(final View view) {
        LauncherMenu.lockCellsSwitchOf(this.launcherMenu).setChecked(LauncherMenu.lockCellsSwitchOf(this.launcherMenu).isChecked() ^ true);
    }
}
