/*
 * Runs NavStubView window and split operations on a given looper, chosen by message code 1 to 5.
 * Code 2 carries a MotionEventPosition in obj, and code 4 carries a RunningTaskInfo. Codes outside
 * 1 to 5 are ignored.
 */
package com.miui.home.recents;

import android.app.ActivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TopWindowCropHandler extends Handler {
    public TopWindowCropHandler(NavStubView navStubView, Looper looper) {
        super(looper);
        this.navStubView = navStubView;
    }
    final NavStubView navStubView;

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.navStubView.startNormalSplitTopWindow();
                break;
            case 2:
                // Code 2 is dropped unless a half-screen gesture is still in progress when the
                // message is handled.
                if (this.navStubView.mIsHalfScreenGestureProgress) {
                    this.navStubView.moveSplitHalfAppTaskToHalfView((NavStubView$MotionEventPosition) msg.obj);
                    return;
                }
                return;
            case 3:
                this.navStubView.updateHalfSplitView();
                break;
            case 4:
                this.navStubView.startTopWindow((ActivityManager.RunningTaskInfo) msg.obj);
                break;
            case 5:
                this.navStubView.finishPerformHalfAppToHalfApp();
                break;
        }
    }
}
