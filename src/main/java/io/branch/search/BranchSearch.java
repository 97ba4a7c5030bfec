package io.branch.search;

import android.content.Context;

import io.branch.search.ui.KBranchZeroStateEvents;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * The search SDK as the app uses it: {@link #init} starts it with the key the app's manifest
 * names (meta-data "io.branch.sdk.BranchKey"), {@link #getInstance} is null until then, and
 * searches go to the running {@link BranchSearch2}.
 */
public class BranchSearch {
    private static volatile BranchSearch sInstance;

    private final BranchSearch2 mSearch;

    private BranchSearch(BranchSearch2 search) {
        mSearch = search;
    }

    public static BranchSearch getInstance() {
        return sInstance;
    }

    public static synchronized BranchSearch init(Context context) {
        return init(context, new BranchConfiguration());
    }

    /** Starts the SDK once; throws when the configuration has no valid key. */
    public static synchronized BranchSearch init(Context context, BranchConfiguration configuration) {
        if (sInstance == null) {
            sInstance = new BranchSearch(BranchSearch2.init(context, configuration));
        }
        return sInstance;
    }

    /** Stops the running SDK, if one runs (see {@link BranchSearch2#shutdown}). */
    public static synchronized void shutdown() {
        if (sInstance != null) {
            sInstance.mSearch.shutdown();
            sInstance = null;
        }
    }

    /** The user's choice of tracking; see {@link BranchSearch2#setTrackingStatus}. */
    public void setTrackingStatus(BranchConfiguration.BranchTrackingStatus status) {
        mSearch.setTrackingStatus(status);
    }

    /** The running SDK these calls go to. */
    BranchSearch2 search2() {
        return mSearch;
    }

    /** Asks the Branch servers for query suggestions; see {@link BranchSearch2#autoSuggest}. */
    public void autoSuggest(BranchAutoSuggestRequest request, IBranchAutoSuggestEvents events) {
        mSearch.autoSuggest(request, events);
    }

    /**
     * Asks for the zero state (what the search shows before anything is typed); the events hear
     * the containers or the error. See {@link BranchSearchController#zeroState}.
     */
    public void zeroState(BranchZeroStateRequest request, KBranchZeroStateEvents events) {
        new BranchSearchController(mSearch).zeroState(request, events);
    }

    /**
     * Finds query hints on the device through a {@link LocalQueryHintLoader} on the SDK's scope
     * (see {@link QueryHintProducer}); the events hear the hints' texts on the main thread.
     */
    public void localQueryHint(BranchQueryHintRequest request, BranchQueryHintEvents events) {
        BuildersKt.launch(SearchCoroutines.INSTANCE.getScope(), Dispatchers.getDefault(), CoroutineStart.DEFAULT,
                (scope, continuation) -> new LocalQueryHintLoader(scope, mSearch, request, events).load(continuation));
    }

    /** Searches the installed apps; see {@link BranchSearch2#localSearch}. */
    public void queryLocal(BranchLocalSearchRequest request, IBranchLocalSearchEvents events) {
        mSearch.localSearch(request, events);
    }
}
