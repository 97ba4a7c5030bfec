/*
 * Posted by clearBackStubWindow to the main-thread handler; running it hides the back-gesture
 * windows through hideBackStubWindowNow.
 */
package com.miui.home.recents;

public final class BaseRecentsImpl$ClearBackStubWindowRunnable implements Runnable {
    private final BaseRecentsImpl impl;

    public BaseRecentsImpl$ClearBackStubWindowRunnable(BaseRecentsImpl impl) {
        this.impl = impl;
    }

    @Override
    public final void run() {
        this.impl.hideBackStubWindowNow();
    }
}
