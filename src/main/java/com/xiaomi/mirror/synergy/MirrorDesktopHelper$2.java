package com.xiaomi.mirror.synergy;

import android.database.ContentObserver;
import android.os.Handler;

class MirrorDesktopHelper$2 extends ContentObserver {
    public final MirrorDesktopHelper this$0;

    public MirrorDesktopHelper$2(MirrorDesktopHelper mirrorDesktopHelper, Handler handler) {
        super(handler);
        this.this$0 = mirrorDesktopHelper;
    }

    @Override
    public void onChange(boolean z) {
        // Every change does both steps in this order: 901 first, then _access$100. The boolean is
        // ignored.
        MirrorDesktopHelper._access$000(this.this$0, 901);
        MirrorDesktopHelper._access$100(this.this$0);
    }
}
