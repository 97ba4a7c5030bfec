package io.branch.search

/**
 * The kinds of results a link result records it is ([BranchBaseLinkResult.type]).
 */
object BranchSearchTypeConstants {
    /** A result from the app store search. */
    const val STORE = "store"
}
