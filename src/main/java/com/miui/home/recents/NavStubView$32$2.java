package com.miui.home.recents;

class NavStubView$32$2 implements Runnable {
    NavStubView$32$2(NavStubView$32 _this) {
        this.outer = _this;
    }

    final/* synthetic */ NavStubView$32 outer;
    public void run() {
        // Same call as NavStubView$32$1; the controller stub is read when run() executes.
        this.outer.navStubView.mPerformSOSCController.startTopWindow(this.outer.navStubView.mCurrentAnimControllerStub, this.outer.runningTaskInfo);
    }
}
