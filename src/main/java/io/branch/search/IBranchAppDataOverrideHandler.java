package io.branch.search;

/**
 * The app's hook for what it tells the search about itself; the configuration holds one.
 */
public interface IBranchAppDataOverrideHandler {
}
