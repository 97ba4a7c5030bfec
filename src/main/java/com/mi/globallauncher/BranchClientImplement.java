package com.mi.globallauncher;

import android.text.TextUtils;
import android.util.Log;

import com.mi.globallauncher.manager.BranchInterface;
import com.mi.globallauncher.manager.BranchSearchAlgorithm;
import com.miui.home.launcher.allapps.BaseAlphabeticalAppsList;
import com.miui.home.launcher.allapps.BaseAlphabeticalAppsList.AdapterItem;

import java.util.List;

/**
 * The drawer's side of the Branch search: whether a query goes to it, and whether its items stay
 * in the drawer's list. Both only while the user has the Branch search switched on.
 */
public class BranchClientImplement {
    private static final BranchClientImplement sInstance = new BranchClientImplement();

    public static BranchClientImplement getInstance() {
        return sInstance;
    }

    /**
     * A query no app of the list matched goes to the Branch search's local search when it is on
     * (BranchSearchAlgorithm): true when it took it, and its answer comes later to the list.
     */
    public boolean branchQuery(String query, BaseAlphabeticalAppsList appsList) {
        if (TextUtils.isEmpty(query) || !BranchInterface.branchSearchIns().isBranchOpen()) {
            return false;
        }
        Log.d("BranchClientImplement", "query goes to the Branch search: " + query);
        return BranchSearchAlgorithm.getInstance().queryLocal(query, appsList);
    }

    /** The Branch items kept from the last build go back at the end of the list while the search is on. */
    public boolean branchAddKeepList(String query, List<AdapterItem> keepList) {
        return !keepList.isEmpty() && BranchInterface.branchSearchIns().isBranchOpen();
    }
}
