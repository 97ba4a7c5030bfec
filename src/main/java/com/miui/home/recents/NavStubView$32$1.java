package com.miui.home.recents;

class NavStubView$32$1 implements Runnable {
    NavStubView$32$1(NavStubView$32 _this) {
        this.outer = _this;
    }
    final/* synthetic */ NavStubView$32 outer;
    public void run() {
        // mCurrentAnimControllerStub is read when run() executes, not when the runnable is
        // created.
        this.outer.navStubView.mPerformSOSCController.startTopWindow(outer.navStubView.mCurrentAnimControllerStub, this.outer.runningTaskInfo);
    }
}
