package com.miui.home.launcher.allapps;

import com.mi.globallauncher.BranchAppListDataManager.AppendAutoSuggestResultCallBack;

import java.util.ArrayList;

/**
 * Callback whose adapter items are supplied by the list's appendAutoSuggestResult handler,
 * evaluated on each call.
 */
public final class _$$Lambda$BaseAlphabeticalAppsList$mLIAe4Cx8fJuvqdDeZ_WbBcZuco implements AppendAutoSuggestResultCallBack {
    private final BaseAlphabeticalAppsList f$0;

    public _$$Lambda$BaseAlphabeticalAppsList$mLIAe4Cx8fJuvqdDeZ_WbBcZuco(BaseAlphabeticalAppsList baseAlphabeticalAppsList) {
        this.f$0 = baseAlphabeticalAppsList;
    }

    public final ArrayList adapterItems() {
        return this.f$0._lambda$appendAutoSuggestResult$0$BaseAlphabeticalAppsList();
    }
}
