package com.miui.home.launcher.common.messages;

/**
 * Posted on the event bus when the preview for picking the default home screen shows or hides.
 */
public class DefaultScreenPreviewVisibilityMessage {
    private final boolean mIsVisible;

    public DefaultScreenPreviewVisibilityMessage(boolean isVisible) {
        mIsVisible = isVisible;
    }

    public boolean isVisible() {
        return mIsVisible;
    }
}
