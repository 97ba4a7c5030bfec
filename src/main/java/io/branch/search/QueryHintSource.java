package io.branch.search;

/**
 * Where a request's query hints come from, as {@link QueryHintMapper} is told; the mapper asks
 * nothing of it.
 */
public interface QueryHintSource {
}
