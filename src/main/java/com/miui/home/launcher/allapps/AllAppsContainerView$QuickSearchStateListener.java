package com.miui.home.launcher.allapps;

import com.mi.globallauncher.manager.BranchInterface;
import com.miui.home.launcher.LauncherState;
import com.miui.home.launcher.LauncherStateManager;

/**
 * Hears the launcher's states for the drawer: once the drawer is fully in, its search box takes
 * the focus (with the keyboard) when the user has quick search on.
 */
final class AllAppsContainerView$QuickSearchStateListener implements LauncherStateManager.StateListener {
    final AllAppsContainerView containerView;

    AllAppsContainerView$QuickSearchStateListener(AllAppsContainerView view) {
        this.containerView = view;
    }

    @Override
    public void onStateTransitionStart(LauncherState state) {
    }

    @Override
    public void onStateTransitionComplete(LauncherState state) {
        if (state == LauncherState.ALL_APPS) {
            enterQuickSearchIfNeeded();
        }
    }

    /** Posted, so the box takes the focus once the drawer has laid itself out. */
    private void enterQuickSearchIfNeeded() {
        if (BranchInterface.branchSearchIns().isQuickSearchOpen()) {
            containerView.post(new AllAppsContainerView$QuickSearchStateListener$FocusSearchField(this));
        }
    }

    void focusDrawerSearchField() {
        containerView.getSearchBarController().focusSearchField();
    }
}
