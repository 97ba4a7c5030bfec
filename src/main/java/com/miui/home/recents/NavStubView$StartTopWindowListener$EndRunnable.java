/*
 * Once the split gesture's animation has ended without a cancel, this starts the running task as
 * the split's top window on the main thread, reading the controller stub at run time.
 */
package com.miui.home.recents;

class NavStubView$StartTopWindowListener$EndRunnable implements Runnable {
    NavStubView$StartTopWindowListener$EndRunnable(NavStubView$StartTopWindowListener _this) {
        this.outer = _this;
    }
    final/* synthetic */ NavStubView$StartTopWindowListener outer;
    public void run() {
        this.outer.navStubView.mPerformSOSCController.startTopWindow(outer.navStubView.mCurrentAnimControllerStub, this.outer.runningTaskInfo);
    }
}
