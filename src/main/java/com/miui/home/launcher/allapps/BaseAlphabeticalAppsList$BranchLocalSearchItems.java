/*
 * Lets the callback that clears items for branch results read a drawer list's items:
 * adapterItems() returns the wrapped list's branchLocalSearchItems() at each call.
 */
package com.miui.home.launcher.allapps;

import com.mi.globallauncher.BranchAppListDataManager.ClearItemsForBranchResultCallBack;

import java.util.ArrayList;

public final class BaseAlphabeticalAppsList$BranchLocalSearchItems implements ClearItemsForBranchResultCallBack {
    /**
     * The list that is read from. It is set once, in the constructor.
     */
    private final BaseAlphabeticalAppsList appsList;

    public BaseAlphabeticalAppsList$BranchLocalSearchItems(BaseAlphabeticalAppsList baseAlphabeticalAppsList) {
        this.appsList = baseAlphabeticalAppsList;
    }

    public final ArrayList adapterItems() {
        return this.appsList.branchLocalSearchItems();
    }
}
