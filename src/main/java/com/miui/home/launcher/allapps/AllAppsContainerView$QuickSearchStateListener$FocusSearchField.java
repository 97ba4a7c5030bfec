/*
 * Posted by the quick search listener onto the drawer's container view once the drawer is fully
 * in, so the search box takes the focus after layout.
 */
package com.miui.home.launcher.allapps;

/**
 * Runnable that calls the enterQuickSearchIfNeeded handler on the captured AllAppsContainerView$QuickSearchStateListener
 * instance.
 */
public final class AllAppsContainerView$QuickSearchStateListener$FocusSearchField implements Runnable {
    private final AllAppsContainerView$QuickSearchStateListener listener;

    public AllAppsContainerView$QuickSearchStateListener$FocusSearchField(AllAppsContainerView$QuickSearchStateListener owner) {
        this.listener = owner;
    }

    public final void run() {
        // Goes through the listener to its container's search bar controller.
        this.listener.focusDrawerSearchField();
    }
}
