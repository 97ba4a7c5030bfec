package io.branch.search;

/**
 * The remote search's listener of a composite search that also searches the app store.
 */
public interface IBranchExclusiveCompositeSearchPlusAppStoreEvents extends IBranchExclusiveCompositeSearchEvents {
}
