/*
 * Captures a manager, a context and a received intent so that handleReceiveIntent can run later,
 * away from the code that received the intent.
 */
package com.miui.home.launcher.progress;

import android.content.Context;
import android.content.Intent;

public final class ProgressManagerIntentRunnable implements Runnable {
    private final ProgressManager manager;
    private final Context context;
    private final Intent intent;

    public ProgressManagerIntentRunnable(ProgressManager progressManager, Context context, Intent intent) {
        this.manager = progressManager;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final void run() {
        this.manager.handleReceiveIntent(this.context, this.intent);
    }
}
