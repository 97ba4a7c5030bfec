package io.branch.search.internal.shared;

/**
 * Listens to the raw SQL the SDK runs over its databases; the configuration keeps the list.
 */
public interface IBranchOnRawSQLEvents {
}
