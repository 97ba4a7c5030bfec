package com.miui.home.recents;

import com.miui.home.recents.views.FloatingIconView;

/**
 * Only the FloatingIconView is captured. The static handler holds no reference to NavStubView$AppToHomeListener.
 */
public final class NavStubView$AppToHomeListener$ForceToEndRunnable implements Runnable {
    private final FloatingIconView floatingIconView;

    public NavStubView$AppToHomeListener$ForceToEndRunnable(FloatingIconView floatingIconView) {
        this.floatingIconView = floatingIconView;
    }

    @Override
    public final void run() {
        NavStubView$AppToHomeListener.forceFloatingIconToEnd(this.floatingIconView);
    }
}
