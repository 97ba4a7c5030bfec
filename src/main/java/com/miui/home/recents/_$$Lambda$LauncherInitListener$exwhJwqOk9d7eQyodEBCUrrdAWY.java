package com.miui.home.recents;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.systemui.shared.recents.utilities.ShellTransitionCallback;

/**
 * ShellTransitionCallback that runs the deferred step of registerAndStartActivity once onFinish
 * fires, using the captured Context, Intent and Bundle.
 */
public final class _$$Lambda$LauncherInitListener$exwhJwqOk9d7eQyodEBCUrrdAWY implements ShellTransitionCallback {
    private final Context f$0;
    private final Intent f$1;
    private final Bundle f$2;

    public _$$Lambda$LauncherInitListener$exwhJwqOk9d7eQyodEBCUrrdAWY(Context context, Intent intent, Bundle bundle) {
        this.f$0 = context;
        this.f$1 = intent;
        this.f$2 = bundle;
    }

    @Override
    public final void onFinish() {
        LauncherInitListener.startActivityNow(this.f$0, this.f$1, this.f$2);
    }
}
