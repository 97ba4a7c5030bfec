/*
 * Lets the auto-suggest result callback read a drawer list's items: adapterItems() returns what
 * the wrapped list's autoSuggestItems() gives at the time it is called.
 */
package com.miui.home.launcher.allapps;

import com.mi.globallauncher.BranchAppListDataManager.AppendAutoSuggestResultCallBack;

import java.util.ArrayList;

public final class BaseAlphabeticalAppsList$AutoSuggestItems implements AppendAutoSuggestResultCallBack {
    /**
     * The list that is read from. It is set once, in the constructor.
     */
    private final BaseAlphabeticalAppsList appsList;

    public BaseAlphabeticalAppsList$AutoSuggestItems(BaseAlphabeticalAppsList baseAlphabeticalAppsList) {
        this.appsList = baseAlphabeticalAppsList;
    }

    public final ArrayList adapterItems() {
        return this.appsList.autoSuggestItems();
    }
}
