package io.branch.search;

/**
 * Told once a query hint request ends, as {@link IBranchLocalQueryHintEvents} says: the app's
 * callers give these to {@link BranchSearch#localQueryHint}.
 */
public interface BranchQueryHintEvents extends IBranchLocalQueryHintEvents {
}
