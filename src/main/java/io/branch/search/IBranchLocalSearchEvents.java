package io.branch.search;

/**
 * Hears the answer of a local search: the apps found, or why there are none.
 */
public interface IBranchLocalSearchEvents {
    void onBranchLocalSearchResult(BranchLocalSearchResult result);

    void onBranchSearchError(BranchLocalError error);
}
