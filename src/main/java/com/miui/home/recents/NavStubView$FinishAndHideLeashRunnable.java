/*
 * Ends the remote animation and, from Android U on, also runs the pending finish callback at once
 * and hides the running base task's leash in one surface transaction.
 */
package com.miui.home.recents;

import android.util.Log;
import android.view.SurfaceControl;

import com.android.systemui.shared.recents.utilities.RemoteAnimationFinishCallbackManager;
import com.android.systemui.shared.recents.utilities.Utilities;

class NavStubView$FinishAndHideLeashRunnable implements Runnable {
    NavStubView$FinishAndHideLeashRunnable(NavStubView navStubView) {
        this.navStubView = navStubView;
    }
    final /* synthetic */ NavStubView navStubView;

    public void run() {
        // NavStubView.finish runs first, before the finish callback and the change to the leash.
        this.navStubView.finish(true, null);
        Log.e(NavStubView.TAG, "onAnimationEnd reset leash" + " atLeastAndroidU = " + Utilities.atLeastAndroidU() + ", hasMergeFinishCallback = " + RemoteAnimationFinishCallbackManager.getInstance().hasMergeFinishCallback());
        if (Utilities.atLeastAndroidU()) {
            RemoteAnimationFinishCallbackManager.getInstance().executeFinishCallbackDirect();
            // Any exception in the task lookup or the transaction, such as a task that is not
            // found, is logged instead of thrown, and try-with-resources closes the transaction
            // either way.
            try (SurfaceControl.Transaction t = new SurfaceControl.Transaction()) {
                t.setVisibility(this.navStubView.mCurrentSoscAnimTarget.getTargetSet().findTask(this.navStubView.mRunningBaseTaskId).leash.mSurfaceControl, false);
                t.apply();
                Log.e(NavStubView.TAG, "onAnimationEnd reset leash success");
            } catch (Exception e) {
                Log.e(NavStubView.TAG, "onAnimationEnd reset leash fail", e);
            }
        }
    }
}
