package com.miui.home.launcher.overlay;

/**
 * What the launcher hears from an overlay (the minus-one screen) as it slides over the home
 * screen: its progress, 0 closed to 1 fully open.
 */
public interface LauncherOverlayCallbacks {
    void onScrollChanged(float progress);
}
