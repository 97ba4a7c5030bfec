/*
 * Resolves only request_id, case-insensitively, from the request metadata; every other key falls
 * through to the base resolver.
 */
package io.branch.search;

public class RequestIdVariables extends VariableResolver {
    public final VirtualRequest requestMeta;

    public RequestIdVariables(VirtualRequest requestMeta) {
        this.requestMeta = requestMeta;
    }

    @Override
    public String resolve(String key) {
        if ("request_id".equalsIgnoreCase(key)) {
            return requestMeta.requestId;
        }

        return super.resolve(key);
    }
}
