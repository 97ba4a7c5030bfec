package com.mi.globallauncher.branchInterface;

/**
 * The switches of the Branch search (the international launcher's search of apps and content)
 * that the drawer asks about.
 */
public interface IBranchSearchManager {
    /** The user switched the Branch search on. */
    boolean isBranchOpen();

    /** The user's switch of the Branch search ("branch_switch_on" in the commercial settings). */
    boolean isBranchSwitchOn();

    /** The launcher was moved to the drawer mode by default for the Branch search. */
    boolean isChangeToDrawerByDefault();

    /** Entering the drawer puts the focus on its search box (quick search). */
    boolean isQuickSearchOpen();

    /** The cloud config lets the Branch search be offered. */
    boolean isBranchRemoteConfigEnabled();

    /** The cloud config lets quick search be offered. */
    boolean isQuickSearchRemoteConfigEnabled();

    /** Stores the switch and posts a BranchSwitchChangeMessage, which the running launcher hears. */
    void setBranchSwitchOn(boolean on);

    /** The user accepted the terms: the search SDK (started if it isn't) tracks them from now on. */
    void optInTracking();

    /** The switch as the user set it at the privacy terms; in the India region it also stands for new users. */
    void setBranchInitSwitchOn(boolean on, boolean indiaRegion);

    void setBranchHasBeenOpened(boolean opened);

    void setQuickSearchSwitchOn(boolean on);

    /** Whether the search box offers suggested queries; off once the user picked a search hint. */
    void setNeedToShowSearchSuggestion(boolean show);

    /** Closes an app's deep view that shows over the activity, if one does. */
    void hideDeepViewDialog(androidx.fragment.app.FragmentManager fragmentManager);
}
