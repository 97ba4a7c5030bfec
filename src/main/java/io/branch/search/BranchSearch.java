package io.branch.search;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import io.branch.search.ui.KBranchZeroStateEvents;

/**
 * The search SDK as the app uses it: {@link #init} starts it with the key the app's manifest
 * names (meta-data "io.branch.sdk.BranchKey"), {@link #getInstance} is null until then, and
 * searches go to the running {@link BranchSearch2}.
 */
public class BranchSearch {
    private static volatile BranchSearch sInstance;
    /** How many query hints {@link #localQueryHint} gives at most. */
    private static final int LOCAL_QUERY_HINT_COUNT = 10;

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

    /** The running SDK these calls go to. */
    BranchSearch2 search2() {
        return mSearch;
    }

    public BranchConfiguration getBranchConfiguration() {
        return mSearch.getConfiguration();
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
     * Finds query hints on the device: the latest different queries searched for (as the SDK
     * recorded them in unified_virtual_requests, newest first), read through QueryHintMapper. The
     * events hear the hints' texts on the main thread; a database that can't be read is reported
     * as DBNotReady.
     */
    public void localQueryHint(BranchQueryHintRequest request, BranchQueryHintEvents events) {
        Handler main = new Handler(Looper.getMainLooper());
        mSearch.localInterface.post(() -> {
            List<String> hints = new ArrayList<>();
            QueryHintMapper mapper = new QueryHintMapper(request, VirtualRequest.create("local_hints", null, null), new ColumnPrefix("extra_"));
            try (Cursor cursor = mSearch.database.getOpenHelper().getReadableDatabase().query(
                    "SELECT query AS hint FROM unified_virtual_requests WHERE query IS NOT NULL AND query != ''"
                            + " GROUP BY query ORDER BY MAX(timestamp) DESC LIMIT ?", new Object[]{LOCAL_QUERY_HINT_COUNT})) {
                List<BranchQueryHint> rows = new ArrayList<>();
                while (cursor.moveToNext()) {
                    rows.add(mapper.convertCursor(cursor));
                }
                for (BranchQueryHint hint : mapper.combineRows(rows)) {
                    hints.add(hint.hint);
                }
            } catch (RuntimeException e) {
                main.post(() -> events.onQueryHintComplete(null, BranchError.fromLocalError(new DBNotReady(String.valueOf(e.getMessage())))));
                return;
            }
            main.post(() -> events.onQueryHintComplete(hints, null));
        });
    }

    /** Searches the installed apps; see {@link BranchSearch2#localSearch}. */
    public void queryLocal(BranchLocalSearchRequest request, IBranchLocalSearchEvents events) {
        mSearch.localSearch(request, events);
    }
}
