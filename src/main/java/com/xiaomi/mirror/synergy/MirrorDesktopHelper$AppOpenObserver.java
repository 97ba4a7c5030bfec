/*
 * Tracks each app-open announcement on APP_OPEN_URI as event 905 once MirrorDesktopHelper
 * registers it.
 */
package com.xiaomi.mirror.synergy;

import android.database.ContentObserver;
import android.os.Handler;

class MirrorDesktopHelper$AppOpenObserver extends ContentObserver {
    public final MirrorDesktopHelper helper;

    public MirrorDesktopHelper$AppOpenObserver(MirrorDesktopHelper mirrorDesktopHelper, Handler handler) {
        super(handler);
        this.helper = mirrorDesktopHelper;
    }

    @Override
    public void onChange(boolean z) {
        // No refresh follows, so desktop_show keeps the last value read.
        MirrorDesktopHelper.trackEvent(this.helper, 905);
    }
}
