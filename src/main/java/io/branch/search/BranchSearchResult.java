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
        private final String mImpressionUrl;

        public BranchSearchTrackingImpressions(String name, String link) {
            this(name, link, null);
        }

        /** A result that reports, once shown, its impression to the url given (null: none). */
        public BranchSearchTrackingImpressions(String name, String link, String impressionUrl) {
            mName = name;
            mLink = link;
            mImpressionUrl = impressionUrl;
        }

        public String getImpressionUrl() {
            return mImpressionUrl;
        }

        public String getName() {
            return mName;
        }

        public String getLink() {
            return mLink;
        }
    }
}
