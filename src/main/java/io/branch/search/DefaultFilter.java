package io.branch.search;

/**
 * The filter a search uses unless told otherwise ({@link Constants#DEFAULT}): it names no kinds,
 * so no result is held back.
 */
public final class DefaultFilter implements Filter {
}
