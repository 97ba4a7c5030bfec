package com.miui.home.launcher.gadget;

import com.miui.home.launcher.maml.MaMlWidgetInfo;

import java.util.function.Consumer;

/**
 * Consumer that calls a static handler for each MaMlWidgetInfo, passing the int fixed at
 * construction; it holds no receiver instance.
 */
public final class _$$Lambda$MaMlUtil$MaMlDownloadReceiver$Yaf3M0hxB5bcJBhr6yw4wy_wXr0 implements Consumer {
    private final int f$0;

    public _$$Lambda$MaMlUtil$MaMlDownloadReceiver$Yaf3M0hxB5bcJBhr6yw4wy_wXr0(int i) {
        this.f$0 = i;
    }

    @Override
    public final void accept(Object obj) {
        MaMlUtil$MaMlDownloadReceiver._lambda$onDownloadProgress$3(this.f$0, (MaMlWidgetInfo) obj);
    }
}
