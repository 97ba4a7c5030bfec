package com.miui.home.launcher.allapps;

import com.mi.globallauncher.BranchAppListDataManager.ClearItemsForBranchResultCallBack;

import java.util.ArrayList;

/**
 * Callback whose adapter items are supplied by the list's appendBranchLocalSearchResult handler,
 * evaluated on each call.
 */
public final class _$$Lambda$BaseAlphabeticalAppsList$HDKPnaGe3uIy90scvYdivuHl59o implements ClearItemsForBranchResultCallBack {
    private final BaseAlphabeticalAppsList f$0;

    public _$$Lambda$BaseAlphabeticalAppsList$HDKPnaGe3uIy90scvYdivuHl59o(BaseAlphabeticalAppsList baseAlphabeticalAppsList) {
        this.f$0 = baseAlphabeticalAppsList;
    }

    public final ArrayList adapterItems() {
        return this.f$0._lambda$appendBranchLocalSearchResult$2$BaseAlphabeticalAppsList();
    }
}
