package io.branch.search;

import java.util.ArrayList;
import java.util.List;

/**
 * What the Branch search found for a query: its results in order, each with the impressions it
 * reports once shown.
 */
public class BranchSearchResult {
    private final String mQuery;
    private final List<BranchSearchTrackingImpressions> mResults = new ArrayList<>();

    public BranchSearchResult(String query, List<BranchSearchTrackingImpressions> results) {
        mQuery = query;
        mResults.addAll(results);
    }

    public String getQuery() {
        return mQuery;
    }

    public List<BranchSearchTrackingImpressions> getResults() {
        return mResults;
    }

    /** One result: what it shows and the link a tap follows. */
    public static class BranchSearchTrackingImpressions {
        private final String mName;
        private final String mLink;

        public BranchSearchTrackingImpressions(String name, String link) {
            mName = name;
            mLink = link;
        }

        public String getName() {
            return mName;
        }

        public String getLink() {
            return mLink;
        }
    }
}
