/*
 * Holds one pending launch of intent, tag and view for the launcher. launch stores the request and
 * runs it at once. run either starts the activity and clears the slot, or on Android U and later
 * hands a wrapper around itself to the remote animation finish-callback manager.
 */
package com.miui.home.launcher;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.android.systemui.shared.recents.utilities.RemoteAnimationFinishCallbackManager;
import com.android.systemui.shared.recents.utilities.Utilities;
import com.miui.home.recents.TouchInteractionService;

class Launcher$PerformLaunchAction implements Runnable {
    Intent mIntent;
    Object mTag;
    View mView;
    final Launcher outer;

    public Launcher$PerformLaunchAction(Launcher launcher) {
        this.outer = launcher;
        reset();
    }

    /**
     * Nulls mean the slot is empty, and run treats a null intent as nothing to launch.
     */
    public void reset() {
        this.mIntent = null;
        this.mTag = null;
        this.mView = null;
    }

    public void set(Intent intent, Object obj, View view) {
        this.mIntent = intent;
        this.mTag = obj;
        this.mView = view;
    }

    public void launch(Intent intent, Object obj, View view, Handler handler) {
        set(intent, obj, view);
        if (intent.getComponent() != null) {
            intent.getComponent().getPackageName();
        }
        run();
    }

    @Override
    public void run() {
        // With a null intent the slot is only cleared, so calling run after a finished launch does
        // nothing.
        if (this.mIntent != null) {
            // When callCanLaunch is false, the fields stay set.
            if (Launcher.callCanLaunch(this.outer, this.mIntent)) {
                // setLaunchingAppOf is set before the launch, even a deferred one.
                Launcher.setLaunchingAppOf(this.outer, true);
                // The launch is direct below Android U, or when mainAnimNoFinishClear returns
                // false.
                if (!Utilities.atLeastAndroidU() || !RemoteAnimationFinishCallbackManager.getInstance().mainAnimNoFinishClear()) {
                    this.outer.startActivity(this.mIntent, this.mTag, this.mView);
                    reset();
                } else {
                    // Launch on the main thread only once the pending remote animation has finished
                    RemoteAnimationFinishCallbackManager.getInstance().executeFinishCallback(true, null, new LauncherPerformLaunchActionRunnable(this));
                }
            }
        } else {
            reset();
        }
    }

    public void launchOnMainThread() {
        // The fields are read when the task runs, not when it is queued, so a later set or reset
        // changes what starts.
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(() -> {
            this.outer.startActivity(this.mIntent, this.mTag, this.mView);
            reset();
        });
    }
}
