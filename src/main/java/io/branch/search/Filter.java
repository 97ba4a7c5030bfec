package io.branch.search;

/**
 * A filter on the kinds of results a search hands back; {@link FilterSet} includes or excludes
 * kinds by {@link Type}, and {@link Constants#DEFAULT} is the filter a search uses unless told
 * otherwise. The code names no kinds, so {@link Type} holds none.
 */
public interface Filter {

    /** The kinds of results a filter set names. */
    enum Type {
    }
}
