/*
 * Maps placeholder keys for an app store request to values: the normalized query, the raw query or
 * the request id; any other key goes to the base resolver.
 */
package io.branch.search;

public class AppStoreVariables extends VariableResolver {
    public final BranchAppStoreRequest request;
    public final VirtualRequest requestMeta;

    public AppStoreVariables(BranchAppStoreRequest request, VirtualRequest requestMeta) {
        this.request = request;
        this.requestMeta = requestMeta;
    }

    @Override
    public String resolve(String key) {
        // Keys match case-insensitively, so "USER_QUERY" also yields the normalized query.
        if ("user_query".equalsIgnoreCase(key)) {
            return request.getNormalizedQuery();
        } else if ("user_query_raw".equalsIgnoreCase(key)) {
            return request.getQuery();
        } else if ("request_id".equalsIgnoreCase(key)) {
            return requestMeta.requestId;
        }

        return super.resolve(key);
    }
}
