package io.branch.search;

/**
 * Where a query came from, sent with each search request.
 */
public enum QuerySource {
    UNSPECIFIED
}
