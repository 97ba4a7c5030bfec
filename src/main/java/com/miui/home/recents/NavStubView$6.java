package com.miui.home.recents;

class NavStubView$6 implements Runnable {
    NavStubView$6(NavStubView navStubView) {
        this.navStubView = navStubView;
    }

    final /* synthetic */ NavStubView navStubView;

    public void run() {
        // getNoCreate may return null, and the update is then dropped. mStubProgress is read when
        // run() executes.
        SystemUiProxyWrapper systemUiProxy = SystemUiProxyWrapper.INSTANCE.getNoCreate();
        if (systemUiProxy != null) {
            systemUiProxy.onGestureLineProgress(this.navStubView.mStubProgress);
        }
    }
}
