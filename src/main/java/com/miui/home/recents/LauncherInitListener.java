package com.miui.home.recents;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.android.systemui.shared.recents.system.RemoteAnimationTargetCompat;
import com.android.systemui.shared.recents.utilities.RemoteAnimationFinishCallbackManager;
import com.android.systemui.shared.recents.utilities.ShellTransitionCallback;
import com.android.systemui.shared.recents.utilities.Utilities;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;

import java.util.function.BiPredicate;

/**
 * Waits for the Launcher an overview command starts while this app is the home screen
 * (LauncherActivityControllerHelper; the fallback's counterpart is RecentsActivityTracker): it
 * starts the Launcher with the overview intent, after the shell transition still running, if one
 * is (the start would cut it short); once the Launcher runs, the listener hears it and answers
 * whether to keep listening, and the command's window animation plays over the Launcher's views,
 * as the window manager hands no windows here.
 */
public class LauncherInitListener implements ActivityControlHelper.ActivityInitListener {
    private final BiPredicate<Launcher, Boolean> mOnInitListener;
    private boolean mRegistered;

    public LauncherInitListener(BiPredicate<Launcher, Boolean> onInitListener) {
        mOnInitListener = onInitListener;
    }

    @Override
    public void unregister() {
        mRegistered = false;
    }

    @Override
    public void registerAndStartActivity(Intent intent, RemoteAnimationProvider animProvider, Context context,
            Handler handler, long duration) {
        mRegistered = true;
        Launcher before = Application.getLauncher();
        boolean wasVisible = before != null && before.hasWindowFocus();
        // The Launcher animates its own views, so the system plays no window animation of its own.
        Bundle options = ActivityOptions.makeCustomAnimation(context, 0, 0).toBundle();
        ShellTransitionCallback start = new LauncherInitListener$StartActivityCallback(context, intent, options);
        Runnable startAndWait = () -> {
            start.onFinish();
            handler.post(() -> onLauncherStarted(animProvider, wasVisible));
        };
        RemoteAnimationFinishCallbackManager manager = RemoteAnimationFinishCallbackManager.getInstance();
        if (Utilities.atLeastAndroidU() && manager.mainAnimNoFinishClear()) {
            manager.executeFinishCallback(true, null, startAndWait);
        } else {
            startAndWait.run();
        }
    }

    /** The start itself, once no shell transition is running any more. */
    static void startActivityNow(Context context, Intent intent, Bundle options) {
        context.startActivity(intent, options);
    }

    private void onLauncherStarted(RemoteAnimationProvider animProvider, boolean wasVisible) {
        Launcher launcher = Application.getLauncher();
        if (!mRegistered || launcher == null) {
            return;
        }
        if (!mOnInitListener.test(launcher, wasVisible)) {
            unregister();
        }
        animProvider.createWindowAnimation(new RemoteAnimationTargetCompat[0]).start();
    }
}
