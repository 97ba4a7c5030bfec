/*
 * Posted to the main-thread handler by showBackStubWindow, so applyBackStubWindowVisibility runs
 * on that thread with the visible flag captured when it was posted.
 */
package com.miui.home.recents;

public final class BaseRecentsImpl$BackStubWindowVisibilityRunnable implements Runnable {
    private final BaseRecentsImpl impl;
    private final boolean visible;

    public BaseRecentsImpl$BackStubWindowVisibilityRunnable(BaseRecentsImpl impl, boolean visible) {
        this.impl = impl;
        this.visible = visible;
    }

    @Override
    public final void run() {
        this.impl.applyBackStubWindowVisibility(this.visible);
    }
}
