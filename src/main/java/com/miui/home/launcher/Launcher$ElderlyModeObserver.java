/*
 * Reacts to a change of the watched setting by reading whether elderly mode is on and pushing that
 * state to the home setting and to the launcher mode controller; changes after destruction are
 * ignored.
 */
package com.miui.home.launcher;

import android.database.ContentObserver;
import android.os.Handler;

import com.android.systemui.shared.recents.system.ActivityManagerWrapper;
import com.miui.home.launcher.allapps.LauncherModeController;
import com.miui.home.launcher.oldman.ElderlyManUtils;

class Launcher$ElderlyModeObserver extends ContentObserver {
    final Launcher outer;

    Launcher$ElderlyModeObserver(final Launcher launcher, final Handler handler) {
        super(handler);
        this.outer = launcher;
    }

    @Override
    public void onChange(final boolean b) {
        if (this.outer.isDestroyed()) {
            return;
        }
        final boolean elderlyManEnable = ElderlyManUtils.isElderlyManEnable(this.outer);
        // XOR with true negates, so the home setting is enabled exactly when elderly mode is off.
        ActivityManagerWrapper.enableHomeSetting(elderlyManEnable ^ true);
        LauncherModeController.setElderlyManModeEnable(elderlyManEnable);
    }
}
