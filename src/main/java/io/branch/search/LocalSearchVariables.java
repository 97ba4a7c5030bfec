/*
 * Supplies local search placeholder values: user_query gives the request's normalized query,
 * user_query_raw its raw query, and request_id the id from the request metadata; keys match
 * case-insensitively and all others fall through to the base resolver.
 */
package io.branch.search;

public class LocalSearchVariables extends VariableResolver {
    public final BranchLocalSearchRequest request;
    public final VirtualRequest requestMeta;

    public LocalSearchVariables(BranchLocalSearchRequest request, VirtualRequest requestMeta) {
        this.request = request;
        this.requestMeta = requestMeta;
    }

    @Override
    public String resolve(String key) {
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
