/*
 * Carries a received broadcast's intent and context onto the main-thread handler, where
 * handleUserSwitch does the work. onReceive$___twin___ posts it rather than handling the broadcast
 * inline.
 */
package com.miui.home.recents;

import android.content.Context;
import android.content.Intent;

public final class BaseRecentsImpl$UserSwitchReceiver$HandleRunnable implements Runnable {
    private final BaseRecentsImpl$UserSwitchReceiver receiver;
    private final Intent intent;
    private final Context context;

    public BaseRecentsImpl$UserSwitchReceiver$HandleRunnable(BaseRecentsImpl$UserSwitchReceiver receiver, Intent intent, Context context) {
        this.receiver = receiver;
        this.intent = intent;
        this.context = context;
    }

    @Override
    public final void run() {
        this.receiver.handleUserSwitch(this.intent, this.context);
    }
}
