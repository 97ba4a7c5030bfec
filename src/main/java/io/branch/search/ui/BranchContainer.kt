package io.branch.search.ui

/**
 * A group of results as the search shows them (a row of apps, a list of links, ...): its
 * entities, in order.
 */
public interface BranchContainer {
    public val content: List<BranchEntity>
}
