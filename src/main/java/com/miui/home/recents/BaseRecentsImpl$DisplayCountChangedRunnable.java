/*
 * Posted by updateDisplayCount to the main handler when the display count changed or was forced;
 * running it rematches the gesture windows.
 */
package com.miui.home.recents;

public final class BaseRecentsImpl$DisplayCountChangedRunnable implements Runnable {
    private final BaseRecentsImpl impl;

    public BaseRecentsImpl$DisplayCountChangedRunnable(BaseRecentsImpl impl) {
        this.impl = impl;
    }

    @Override
    public final void run() {
        this.impl.adaptToTopActivityForDisplays();
    }
}
