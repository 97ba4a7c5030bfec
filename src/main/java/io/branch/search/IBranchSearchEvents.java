package io.branch.search;

/**
 * Hears the answer of a search: its results, or the error that ended it.
 */
public interface IBranchSearchEvents {
    void onBranchSearchResult(BranchSearchResult result);

    void onBranchSearchError(BranchSearchError error);
}
