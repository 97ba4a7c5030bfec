package io.branch.search;

import java.util.ArrayList;
import java.util.List;

/**
 * The queries the Branch search suggests for what was typed so far, best first.
 */
public class BranchAutoSuggestResult {
    private final String mQuery;
    private final List<BranchSuggest> mSuggestions = new ArrayList<>();

    public BranchAutoSuggestResult(String query, List<BranchSuggest> suggestions) {
        mQuery = query;
        mSuggestions.addAll(suggestions);
    }

    public String getQuery() {
        return mQuery;
    }

    public List<BranchSuggest> getSuggestions() {
        return mSuggestions;
    }

    /** One suggested query. */
    public static class BranchSuggest {
        private final String mQuery;

        public BranchSuggest(String query) {
            mQuery = query;
        }

        public String getQuery() {
            return mQuery;
        }
    }
}
