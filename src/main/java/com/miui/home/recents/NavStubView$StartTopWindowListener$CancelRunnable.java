package com.miui.home.recents;

class NavStubView$StartTopWindowListener$CancelRunnable implements Runnable {
    NavStubView$StartTopWindowListener$CancelRunnable(NavStubView$StartTopWindowListener _this) {
        this.outer = _this;
    }

    final/* synthetic */ NavStubView$StartTopWindowListener outer;
    public void run() {
        // Same call as NavStubView$StartTopWindowListener$EndRunnable; the controller stub is read when run() executes.
        this.outer.navStubView.mPerformSOSCController.startTopWindow(this.outer.navStubView.mCurrentAnimControllerStub, this.outer.runningTaskInfo);
    }
}
