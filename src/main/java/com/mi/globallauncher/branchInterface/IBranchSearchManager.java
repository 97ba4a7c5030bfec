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
}
