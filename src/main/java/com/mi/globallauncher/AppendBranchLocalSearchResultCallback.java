/*
 * Lets callers supply the all-apps adapter item list and request a recycler view refresh.
 */
package com.mi.globallauncher;

import com.miui.home.launcher.allapps.BaseAlphabeticalAppsList;

import java.util.ArrayList;

public interface AppendBranchLocalSearchResultCallback {
    ArrayList<BaseAlphabeticalAppsList.AdapterItem> adapterItems();

    void refreshBaseRecyclerView();
}
