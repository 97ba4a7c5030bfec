package com.miui.home.recents;

/**
 * The recents side of the split-screen (sosc) mode: holds the predicted split state the recents
 * layout follows.
 */
public class RecentsSoscController {
    private static RecentsSoscController sInstance;
    private final RecentsSoscStateHelper mRecentStateHelp = new RecentsSoscStateHelper();

    public static synchronized RecentsSoscController getInstance() {
        if (sInstance == null) {
            sInstance = new RecentsSoscController();
        }
        return sInstance;
    }

    public RecentsSoscStateHelper getRecentStateHelp() {
        return mRecentStateHelp;
    }

    /** The screen is split in halves, by the state recents follows. */
    public boolean isHalfSplitMode() {
        return mRecentStateHelp.isPredictHalfSplitMode();
    }
}
