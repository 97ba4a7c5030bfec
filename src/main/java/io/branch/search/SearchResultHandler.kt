package io.branch.search

/**
 * Who a search's outcome goes to: the client it ran through and the listener told of it
 * ([SearchResultDispatcher]).
 */
internal class SearchResultHandler(
    val searchClient: SearchClient,
    val events: IBranchSearchEvents
)
