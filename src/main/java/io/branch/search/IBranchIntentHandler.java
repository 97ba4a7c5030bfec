package io.branch.search;

/**
 * The app's hook for how the SDK's results are opened; the configuration holds one.
 */
public interface IBranchIntentHandler {
}
