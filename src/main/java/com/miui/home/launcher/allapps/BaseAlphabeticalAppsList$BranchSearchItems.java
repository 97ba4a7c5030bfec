/*
 * Hands the same clear-items callback a second view of a drawer list: adapterItems() returns the
 * wrapped list's branchSearchItems() instead of its local-search items.
 */
package com.miui.home.launcher.allapps;

import com.mi.globallauncher.BranchAppListDataManager.ClearItemsForBranchResultCallBack;

import java.util.ArrayList;

public final class BaseAlphabeticalAppsList$BranchSearchItems implements ClearItemsForBranchResultCallBack {
    /**
     * The list that is read from. It is set once, in the constructor.
     */
    private final BaseAlphabeticalAppsList appsList;

    public BaseAlphabeticalAppsList$BranchSearchItems(BaseAlphabeticalAppsList baseAlphabeticalAppsList) {
        this.appsList = baseAlphabeticalAppsList;
    }

    public final ArrayList adapterItems() {
        return this.appsList.branchSearchItems();
    }
}
