package com.miui.home.launcher.common.messages;

/**
 * Posted on the event bus when the launcher's bottom menu shows (true) or goes (false).
 */
public class LauncherBottomMenuMessage {
    private final boolean mIsShow;

    public LauncherBottomMenuMessage(boolean isShow) {
        mIsShow = isShow;
    }

    public boolean isShow() {
        return mIsShow;
    }
}
