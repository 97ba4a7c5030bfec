package com.miui.home.launcher.overlay;

/**
 * An overlay (the assistant's or the feed's screen) as the home screen drives it: a swipe toward
 * it begins, moves it (progress 0 closed to 1 open) and ends; the overlay reports back through
 * the {@link LauncherOverlayCallbacks} the launcher gives it.
 */
public interface LauncherOverlay {
    void onScrollInteractionBegin();

    void onScrollChange(float progress, boolean rtl);

    void onScrollInteractionEnd();

    void setOverlayCallbacks(LauncherOverlayCallbacks callbacks);

    void hideOverlay(boolean animation);
}
