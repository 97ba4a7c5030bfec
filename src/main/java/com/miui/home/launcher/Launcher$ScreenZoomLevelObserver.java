/*
 * Keeps the accessibility display size cached in Utilities in step with the system setting. The
 * observer is registered on the given handler, and each change reads the value again through the
 * launcher's content resolver.
 */
package com.miui.home.launcher;

import android.database.ContentObserver;
import android.os.Handler;

import com.miui.home.launcher.common.Utilities;
import com.miui.launcher.utils.MiuiSettingsUtils;

class Launcher$ScreenZoomLevelObserver extends ContentObserver {
    final Launcher outer;

    Launcher$ScreenZoomLevelObserver(final Launcher launcher, final Handler handler) {
        super(handler);
        this.outer = launcher;
    }

    @Override
    public void onChange(final boolean b) {
        // Re-reads the accessibility display size on every change; the boolean argument is
        // ignored.
        Utilities.setAccessibilityDisplaySize(MiuiSettingsUtils.getAccessibilityDisplaySize(this.outer.getContentResolver()));
    }
}
