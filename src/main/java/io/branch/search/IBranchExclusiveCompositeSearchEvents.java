package io.branch.search;

/**
 * Told of the remote half of a composite search on its own: its result, or the error that ended
 * it (one of the two is null).
 */
public interface IBranchExclusiveCompositeSearchEvents {
    void onBranchRemoteSearchComplete(BranchSearchResult result, BranchSearchError error);
}
