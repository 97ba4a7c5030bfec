package com.xiaomi.mirror.synergy;

import android.database.ContentObserver;
import android.os.Handler;

class MirrorDesktopHelper$5 extends ContentObserver {
    public final MirrorDesktopHelper this$0;

    public MirrorDesktopHelper$5(MirrorDesktopHelper mirrorDesktopHelper, Handler handler) {
        super(handler);
        this.this$0 = mirrorDesktopHelper;
    }

    @Override
    public void onChange(boolean z) {
        // Unlike the other observer, this one passes 905 and makes no second call. The boolean is
        // ignored.
        MirrorDesktopHelper._access$000(this.this$0, 905);
    }
}
