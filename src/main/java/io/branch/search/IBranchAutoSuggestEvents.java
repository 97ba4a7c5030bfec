package io.branch.search;

/**
 * Hears the answer of an auto-suggest request: the suggested queries, or the error.
 */
public interface IBranchAutoSuggestEvents {
    void onBranchAutoSuggestResult(BranchAutoSuggestResult result);

    void onBranchAutoSuggestError(BranchSearchError error);
}
