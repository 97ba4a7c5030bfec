package com.miui.home.recents;

import android.content.Context;
import android.content.Intent;

/**
 * Runnable that keeps the Intent and Context from onReceive so the handler body can run later with
 * the same values.
 */
public final class _$$Lambda$BaseRecentsImpl$16$IXtHLzAg78ET2BQiLLATDjT85Q0 implements Runnable {
    private final BaseRecentsImpl$UserSwitchReceiver f$0;
    private final Intent f$1;
    private final Context f$2;

    public _$$Lambda$BaseRecentsImpl$16$IXtHLzAg78ET2BQiLLATDjT85Q0(BaseRecentsImpl$UserSwitchReceiver outer, Intent intent, Context context) {
        this.f$0 = outer;
        this.f$1 = intent;
        this.f$2 = context;
    }

    @Override
    public final void run() {
        // Arguments go in the order the handler declares them: Intent first, then Context.
        this.f$0.handleUserSwitch(this.f$1, this.f$2);
    }
}
