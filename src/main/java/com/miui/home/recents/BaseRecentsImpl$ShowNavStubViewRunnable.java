/*
 * Posted by createAndAddNavStubView to the gesture executor's handler; running it makes the
 * launcher's strip visible there.
 */
package com.miui.home.recents;

public final class BaseRecentsImpl$ShowNavStubViewRunnable implements Runnable {
    private final BaseRecentsImpl impl;

    public BaseRecentsImpl$ShowNavStubViewRunnable(BaseRecentsImpl impl) {
        this.impl = impl;
    }

    @Override
    public final void run() {
        this.impl.showLauncherNavStubView();
    }
}
