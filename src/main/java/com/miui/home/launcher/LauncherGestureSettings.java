package com.miui.home.launcher;

import com.miui.home.settings.LauncherGestureController;

/**
 * The launcher's gesture settings as it last read them: the slide-up choice stays as read until
 * refreshSettings reads it again, so the decisions about the feed page (the new home) made after
 * one change all see the same value.
 */
class LauncherGestureSettings extends LauncherGestureController {
    private volatile String mSlideUpGesture;

    LauncherGestureSettings(Launcher launcher) {
        super(launcher);
        refreshSettings();
    }

    void refreshSettings() {
        mSlideUpGesture = getSlideUpGesture(Application.getInstance());
    }

    @Override
    public String getSlideUpGesture() {
        return mSlideUpGesture;
    }
}
