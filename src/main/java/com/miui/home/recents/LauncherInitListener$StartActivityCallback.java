/*
 * Puts off the Launcher's start until the running shell transition is over:
 * registerAndStartActivity wraps the context, intent and options in this, then either runs it at
 * once or hands it to the finish-callback manager.
 */
package com.miui.home.recents;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.systemui.shared.recents.utilities.ShellTransitionCallback;

public final class LauncherInitListener$StartActivityCallback implements ShellTransitionCallback {
    private final Context context;
    private final Intent intent;
    private final Bundle options;

    public LauncherInitListener$StartActivityCallback(Context context, Intent intent, Bundle options) {
        this.context = context;
        this.intent = intent;
        this.options = options;
    }

    @Override
    public final void onFinish() {
        LauncherInitListener.startActivityNow(this.context, this.intent, this.options);
    }
}
