/*
 * Posted by hideNavStubView to the gesture executor's handler, so the strip is set GONE on that
 * thread.
 */
package com.miui.home.recents;

public final class BaseRecentsImpl$HideNavStubViewRunnable implements Runnable {
    private final BaseRecentsImpl impl;

    public BaseRecentsImpl$HideNavStubViewRunnable(BaseRecentsImpl impl) {
        this.impl = impl;
    }

    @Override
    public final void run() {
        this.impl.hideNavStubViewOnGestureThread();
    }
}
