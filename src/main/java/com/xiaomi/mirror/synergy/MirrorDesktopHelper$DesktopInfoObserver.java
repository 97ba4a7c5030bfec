package com.xiaomi.mirror.synergy;

import android.database.ContentObserver;
import android.os.Handler;

class MirrorDesktopHelper$DesktopInfoObserver extends ContentObserver {
    public final MirrorDesktopHelper helper;

    public MirrorDesktopHelper$DesktopInfoObserver(MirrorDesktopHelper mirrorDesktopHelper, Handler handler) {
        super(handler);
        this.helper = mirrorDesktopHelper;
    }

    @Override
    public void onChange(boolean z) {
        // Every change does both steps in this order: 901 first, then refreshDesktopInfo. The boolean is
        // ignored.
        MirrorDesktopHelper.trackEvent(this.helper, 901);
        MirrorDesktopHelper.refreshDesktopInfo(this.helper);
    }
}
