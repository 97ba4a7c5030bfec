package io.branch.search

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Searches the app store through the Branch servers: posts the request, with the configuration
 * and the request's id, to the app store endpoint and answers with the server's JSON, or with
 * the [BranchSearchError] the request ended in.
 */
class AppStoreSearcher(private val branchSearch: BranchSearch2) {

    suspend fun searchAppStore(
        request: BranchAppStoreRequest,
        virtualRequest: VirtualRequest
    ): SearchOutcome<BranchSearchError, JSONObject> = withContext(Dispatchers.IO) {
        val body = request.toJsonWithConfig(
            branchSearch.context, branchSearch.config,
            { it.put("request_id", virtualRequest.requestId) }, branchSearch.remoteConfiguration
        )
        val answer = ApiClient.post(BranchSearch2.getHttpClient(), branchSearch.config.getAppStoreUrl(), body)
        if (answer is BranchSearchError) SearchOutcome.SearchFailure(answer) else SearchOutcome.SearchSuccess(answer)
    }
}
