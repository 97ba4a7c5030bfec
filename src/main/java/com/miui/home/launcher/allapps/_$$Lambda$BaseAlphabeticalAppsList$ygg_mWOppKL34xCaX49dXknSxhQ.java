package com.miui.home.launcher.allapps;

import com.mi.globallauncher.BranchAppListDataManager.ClearItemsForBranchResultCallBack;

import java.util.ArrayList;

/**
 * Callback whose adapter items are supplied by the list's appendBranchSearchResult handler,
 * evaluated on each call.
 */
public final class _$$Lambda$BaseAlphabeticalAppsList$ygg_mWOppKL34xCaX49dXknSxhQ implements ClearItemsForBranchResultCallBack {
    private final BaseAlphabeticalAppsList f$0;

    public _$$Lambda$BaseAlphabeticalAppsList$ygg_mWOppKL34xCaX49dXknSxhQ(BaseAlphabeticalAppsList baseAlphabeticalAppsList) {
        this.f$0 = baseAlphabeticalAppsList;
    }

    public final ArrayList adapterItems() {
        return this.f$0._lambda$appendBranchSearchResult$1$BaseAlphabeticalAppsList();
    }
}
