package com.miui.home.launcher.common.messages;

/**
 * Posted on the event bus after the navigation type was switched in the settings: true for
 * full-screen gestures, false for the buttons.
 */
public class NavBarChangeMessage {
    private final boolean mIsForceFsgNavBar;

    public NavBarChangeMessage(boolean isForceFsgNavBar) {
        mIsForceFsgNavBar = isForceFsgNavBar;
    }

    public boolean isForceFsgNavBar() {
        return mIsForceFsgNavBar;
    }
}
