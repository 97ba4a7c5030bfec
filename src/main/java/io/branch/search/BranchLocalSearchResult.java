package io.branch.search;

import java.util.List;

/**
 * What the Branch search found on the device itself for a query (apps' content and shortcuts),
 * in the same shape as a remote result.
 */
public class BranchLocalSearchResult extends BranchSearchResult {
    public BranchLocalSearchResult(String query, List<BranchSearchTrackingImpressions> results) {
        super(query, results);
    }
}
