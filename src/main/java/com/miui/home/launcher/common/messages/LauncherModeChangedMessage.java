package com.miui.home.launcher.common.messages;

/**
 * Posted on the event bus after the launcher switched mode (desktop, drawer or elderly), with the
 * new mode's name.
 */
public class LauncherModeChangedMessage {
    private final String mModeName;

    public LauncherModeChangedMessage(String modeName) {
        mModeName = modeName;
    }

    public String getModeName() {
        return mModeName;
    }
}
