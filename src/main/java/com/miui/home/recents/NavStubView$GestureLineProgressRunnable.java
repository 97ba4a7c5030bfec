/*
 * Sends the view's mStubProgress to system UI's gesture line; the value is read when the runnable
 * runs, not when it is built, and nothing is sent when no proxy exists.
 */
package com.miui.home.recents;

class NavStubView$GestureLineProgressRunnable implements Runnable {
    NavStubView$GestureLineProgressRunnable(NavStubView navStubView) {
        this.navStubView = navStubView;
    }

    final /* synthetic */ NavStubView navStubView;

    public void run() {
        SystemUiProxyWrapper systemUiProxy = SystemUiProxyWrapper.INSTANCE.getNoCreate();
        if (systemUiProxy != null) {
            systemUiProxy.onGestureLineProgress(this.navStubView.mStubProgress);
        }
    }
}
