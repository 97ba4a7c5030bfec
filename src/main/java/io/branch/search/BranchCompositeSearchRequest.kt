package io.branch.search

/**
 * One query searched on the device ([localRequest]) and in the app store ([appStoreRequest]) at
 * once, as [BranchSearchController.compositeSearch] runs it.
 */
class BranchCompositeSearchRequest private constructor(
    val localRequest: BranchLocalSearchRequest,
    val appStoreRequest: BranchAppStoreRequest
) {
    companion object {
        /** Creates the request for the query. */
        @JvmStatic
        fun create(query: String): BranchCompositeSearchRequest =
            BranchCompositeSearchRequest(BranchLocalSearchRequest.create(query), BranchAppStoreRequest.create(query))
    }
}
