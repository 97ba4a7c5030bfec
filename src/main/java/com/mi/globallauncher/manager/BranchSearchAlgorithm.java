package com.mi.globallauncher.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.miui.home.launcher.allapps.BaseAlphabeticalAppsList;

import com.mi.globallauncher.util.CommercialLogger;

import io.branch.search.BranchAutoSuggestRequest;
import io.branch.search.BranchAutoSuggestResult;
import io.branch.search.BranchLocalError;
import io.branch.search.BranchLocalSearchRequest;
import io.branch.search.BranchLocalSearchResult;
import io.branch.search.BranchSearch;
import io.branch.search.BranchSearchError;
import io.branch.search.IBranchAutoSuggestEvents;
import io.branch.search.IBranchLocalSearchEvents;

/**
 * The drawer's search through the Branch SDK: a query no app's label held is asked of the SDK's
 * local search (which also finds labels written with other case and accents), and what it finds
 * goes into the list of the drawer that searched; when it finds nothing, or fails, that list
 * shows its empty search. Each query goes to the SDK's auto-suggest too, whose suggested queries
 * join the list. An answer for a query the list no longer shows is dropped.
 */
public class BranchSearchAlgorithm {
    private static final BranchSearchAlgorithm sInstance = new BranchSearchAlgorithm();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /** The list the last query came from. */
    private BaseAlphabeticalAppsList mAppsList;

    public static BranchSearchAlgorithm getInstance() {
        return sInstance;
    }

    /** False when the SDK was not started (the switch was off when the launcher started). */
    public boolean queryLocal(String query, BaseAlphabeticalAppsList appsList) {
        BranchSearch search = BranchSearch.getInstance();
        if (search == null) {
            return false;
        }
        mAppsList = appsList;
        search.queryLocal(BranchLocalSearchRequest.create(query), new LocalBranchSearchEvents(this));
        return true;
    }

    /**
     * Asks the SDK's auto-suggest for the query; the suggested queries reach the list on the main
     * thread while it still searches for that query. Nothing when the SDK was not started.
     */
    public void autoSuggest(String query, BaseAlphabeticalAppsList appsList) {
        BranchSearch search = BranchSearch.getInstance();
        if (search == null) {
            return;
        }
        search.autoSuggest(BranchAutoSuggestRequest.create(query), new IBranchAutoSuggestEvents() {
            @Override
            public void onBranchAutoSuggestResult(BranchAutoSuggestResult result) {
                if (TextUtils.equals(result.getQuery(), appsList.getQuery())) {
                    appsList.appendAutoSuggestResult(result);
                }
            }

            @Override
            public void onBranchAutoSuggestError(BranchSearchError error) {
                CommercialLogger.d("auto-suggest failed for " + query + ": " + error.getErrorCode());
            }
        });
    }

    /** The answer reached the main thread: it shows if the list still searches for its query. */
    void onBranchLocalSearchComplete(BranchLocalSearchResult result) {
        BaseAlphabeticalAppsList list = mAppsList;
        if (list == null || result == null || !TextUtils.equals(result.getQuery(), list.getQuery())) {
            return;
        }
        list.onBranchLocalSearchComplete(result);
    }

    void onBranchSearchError() {
        if (mAppsList != null && !TextUtils.isEmpty(mAppsList.getQuery())) {
            mAppsList.onBranchLocalSearchComplete(null);
        }
    }

    /** Hears the SDK and hands its answer to the main thread (BranchLocalSearchCompleteTask, BranchSearchErrorTask). */
    public static class LocalBranchSearchEvents implements IBranchLocalSearchEvents {
        private final BranchSearchAlgorithm mAlgorithm;

        LocalBranchSearchEvents(BranchSearchAlgorithm algorithm) {
            mAlgorithm = algorithm;
        }

        @Override
        public void onBranchLocalSearchResult(BranchLocalSearchResult result) {
            mAlgorithm.mMainHandler.post(new BranchLocalSearchCompleteTask(mAlgorithm, result));
        }

        @Override
        public void onBranchSearchError(BranchLocalError error) {
            mAlgorithm.mMainHandler.post(new BranchSearchErrorTask(mAlgorithm));
        }

        static void deliverLocalSearchResult(BranchSearchAlgorithm algorithm, BranchLocalSearchResult result) {
            algorithm.onBranchLocalSearchComplete(result);
        }

        static void deliverSearchError(BranchSearchAlgorithm algorithm) {
            algorithm.onBranchSearchError();
        }
    }
}
