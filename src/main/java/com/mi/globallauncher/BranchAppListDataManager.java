package com.mi.globallauncher;

import android.content.res.Resources;
import android.text.TextUtils;

import com.miui.home.launcher.allapps.AllAppsGridAdapter;
import com.miui.home.launcher.allapps.BaseAlphabeticalAppsList.AdapterItem;

import io.branch.search.BranchAutoSuggestResult;
import io.branch.search.BranchSearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts the Branch search's findings into the drawer's list of items while a query is typed: the
 * suggested queries, then the results found on the device and online, each after the apps. The
 * list itself stays the drawer's (the callbacks hand it out); the items added here are kept when
 * the drawer builds its list again for the same query.
 */
public class BranchAppListDataManager {
    private static final BranchAppListDataManager sInstance = new BranchAppListDataManager();
    /** The query the Branch items in the list were found for. */
    private String mBranchQuery;

    public static BranchAppListDataManager getInstance() {
        return sInstance;
    }

    /** Hands out the drawer's list of items to add to. */
    public interface ClearItemsForBranchResultCallBack {
        ArrayList<AdapterItem> adapterItems();
    }

    /** Hands out the drawer's list of items to add suggestions to. */
    public interface AppendAutoSuggestResultCallBack {
        ArrayList<AdapterItem> adapterItems();
    }

    /** Told of what was added. */
    public interface AppendCallback {
        void onSearchResultAppend(BranchSearchResult result);

        void onNewItemAppend(int pos, AdapterItem result);
    }

    private static boolean isBranchItem(AdapterItem item) {
        return item.viewType >= AllAppsGridAdapter.BRANCH_EMPTY_ITEM_START;
    }

    /**
     * The Branch items of the list as it was last built, to keep when it is built again for the
     * same query; none for another query.
     */
    public List<AdapterItem> keepItemList(String query, List<AdapterItem> items) {
        List<AdapterItem> kept = new ArrayList<>();
        if (TextUtils.isEmpty(query) || !TextUtils.equals(query, mBranchQuery)) {
            return kept;
        }
        for (AdapterItem item : items) {
            if (isBranchItem(item)) {
                kept.add(item);
            }
        }
        return kept;
    }

    /** The suggested queries replace those shown before, at the end of the list. */
    public void appendAutoSuggestResult(BranchAutoSuggestResult result, AppendAutoSuggestResultCallBack callBack) {
        ArrayList<AdapterItem> items = callBack.adapterItems();
        removeItems(items, AllAppsGridAdapter.BRANCH_SUGGEST_ITEM);
        mBranchQuery = result.getQuery();
        for (BranchAutoSuggestResult.BranchSuggest suggest : result.getSuggestions()) {
            items.add(AdapterItem.asBranchSuggestItem(items.size(), suggest));
        }
    }

    /** The results found on the device replace those shown before, at the end of the list. */
    public void appendBranchLocalSearchResult(BranchSearchResult result, Resources resources, AppendCallback callback,
            ClearItemsForBranchResultCallBack callBack) {
        appendResults(result, AllAppsGridAdapter.BRANCH_SEARCH_LOCAL_RESULT_ITEM, callback, callBack.adapterItems());
    }

    /** The results found online replace those shown before, after a title. */
    public void appendBranchSearchResult(BranchSearchResult result, AppendCallback callback, ClearItemsForBranchResultCallBack callBack) {
        ArrayList<AdapterItem> items = callBack.adapterItems();
        removeItems(items, AllAppsGridAdapter.BRANCH_TITLE);
        removeItems(items, AllAppsGridAdapter.BRANCH_SEARCH_RESULT_ITEM);
        if (!result.getResults().isEmpty()) {
            items.add(AdapterItem.asBranchTitle(items.size()));
        }
        appendResults(result, AllAppsGridAdapter.BRANCH_SEARCH_RESULT_ITEM, callback, items);
    }

    private void appendResults(BranchSearchResult result, int viewType, AppendCallback callback, ArrayList<AdapterItem> items) {
        removeItems(items, viewType);
        mBranchQuery = result.getQuery();
        for (BranchSearchResult.BranchSearchTrackingImpressions impressions : result.getResults()) {
            int pos = items.size();
            AdapterItem item = viewType == AllAppsGridAdapter.BRANCH_SEARCH_RESULT_ITEM
                    ? AdapterItem.asBranchSearchResultItem(pos, impressions) : AdapterItem.asBranchSearchLocalResultItem(pos, impressions);
            items.add(item);
            callback.onNewItemAppend(pos, item);
        }
        callback.onSearchResultAppend(result);
    }

    private static void removeItems(ArrayList<AdapterItem> items, int viewType) {
        items.removeIf(item -> item.viewType == viewType);
    }
}
