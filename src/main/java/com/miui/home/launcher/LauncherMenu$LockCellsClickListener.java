package com.miui.home.launcher;

import android.view.View;

class LauncherMenu$LockCellsClickListener implements View.OnClickListener
{
    final LauncherMenu this$0;
    
    LauncherMenu$LockCellsClickListener(final LauncherMenu this$0) {
        this.this$0 = this$0;
    }
    
    public void onClick(final View view) {
        // Inverts the current checked state on every click; XOR with true is a plain negation.
        LauncherMenu.lockCellsSwitchOf(this.this$0).setChecked(LauncherMenu.lockCellsSwitchOf(this.this$0).isChecked() ^ true);
    }
}
