package com.android.systemui.shared.recents.utilities;

/**
 * Stand-in for the system UI shared library's ConnectAnimHelper, which tells whether the launcher
 * has asked system UI for a recents animation that has not started yet (a window animation must
 * not be continued meanwhile). Without system UI no such request is ever pending.
 */
public class ConnectAnimHelper {
    private static final ConnectAnimHelper sInstance = new ConnectAnimHelper();

    public static ConnectAnimHelper getInstance() {
        return sInstance;
    }

    public boolean isRequestingRecentAnimation() {
        return false;
    }
}
