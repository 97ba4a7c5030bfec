package com.miui.home.recents;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.android.systemui.shared.recents.utilities.RemoteAnimationFinishCallbackManager;
import com.android.systemui.shared.recents.utilities.ShellTransitionCallback;
import com.android.systemui.shared.recents.utilities.Utilities;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;

import java.util.function.BiPredicate;

/**
 * Waits for the Launcher an overview command starts while this app is the home screen (the
 * Launcher counterpart of RecentsActivityTracker): it starts the Launcher with the overview
 * intent, after the shell transition still running, if one is (the start would cut it short),
 * and, once the Launcher runs, hands it to the listener, which answers whether to keep listening.
 */
public class LauncherInitListener {
    private final BiPredicate<Launcher, Boolean> mOnInitListener;
    private boolean mRegistered;

    public LauncherInitListener(BiPredicate<Launcher, Boolean> onInitListener) {
        mOnInitListener = onInitListener;
    }

    public void unregister() {
        mRegistered = false;
    }

    /**
     * Starts the Launcher with intent and options; then, on handler's thread, the listener hears
     * the running Launcher and whether it had the window focus before the start.
     */
    public void registerAndStartActivity(Intent intent, Context context, Handler handler, Bundle options) {
        mRegistered = true;
        Launcher before = Application.getLauncher();
        boolean wasVisible = before != null && before.hasWindowFocus();
        ShellTransitionCallback start = new _$$Lambda$LauncherInitListener$exwhJwqOk9d7eQyodEBCUrrdAWY(context, intent, options);
        Runnable startAndWait = () -> {
            start.onFinish();
            handler.post(() -> onLauncherStarted(wasVisible));
        };
        RemoteAnimationFinishCallbackManager manager = RemoteAnimationFinishCallbackManager.getInstance();
        if (Utilities.atLeastAndroidU() && manager.mainAnimNoFinishClear()) {
            manager.executeFinishCallback(true, null, startAndWait);
        } else {
            startAndWait.run();
        }
    }

    /** The start itself, once no shell transition is running any more. */
    static void _lambda$registerAndStartActivity$2(Context context, Intent intent, Bundle options) {
        context.startActivity(intent, options);
    }

    private void onLauncherStarted(boolean wasVisible) {
        Launcher launcher = Application.getLauncher();
        if (!mRegistered || launcher == null) {
            return;
        }
        if (!mOnInitListener.test(launcher, wasVisible)) {
            unregister();
        }
    }
}
