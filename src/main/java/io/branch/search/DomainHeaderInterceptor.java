/*
 * OkHttp interceptor that strips configured headers from outgoing requests and from their
 * responses, unless the request's host lies under an excluded domain. Request headers are removed
 * before the chain proceeds and response headers after it returns; a null header set becomes an
 * empty set, so that step is skipped.
 */
package io.branch.search;

import java.io.IOException;
import java.util.Collections;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DomainHeaderInterceptor implements Interceptor {
    public final Set<String> excludedHosts;
    public final Set<String> requestHeadersToRemove;
    public final Set<String> responseHeadersToRemove;

    public DomainHeaderInterceptor(
            Set<String> excludedHosts,
            Set<String> requestHeadersToRemove,
            Set<String> responseHeadersToRemove) {
        this.excludedHosts = excludedHosts;
        this.requestHeadersToRemove = requestHeadersToRemove != null ? requestHeadersToRemove :
                Collections.<String>emptySet();
        this.responseHeadersToRemove = responseHeadersToRemove != null ? responseHeadersToRemove :
                Collections.<String>emptySet();
    }

    public final boolean isIncludedHost(String host) {
        for (String excluded : excludedHosts) {
            // The match needs a leading dot: with excluded 'b.c', host 'a.b.c' is skipped, while
            // 'b.c' itself still has headers removed.
            if (host.endsWith("." + excluded)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Response intercept(
            Chain chain) throws IOException {
        Request originalRequest = chain.request();
        boolean includeHost = isIncludedHost(originalRequest.url().host());
        Request request = originalRequest;
        if (includeHost && !requestHeadersToRemove.isEmpty()) {
            // The builder works on a copy, so only the rebuilt request without the headers is sent
            // down the chain.
            Request.Builder requestBuilder = originalRequest.newBuilder();
            for (String header : requestHeadersToRemove) {
                requestBuilder.removeHeader(header);
            }
            request = requestBuilder.build();
        }
        Response originalResponse = chain.proceed(request);

        Response response = originalResponse;
        if (includeHost && !responseHeadersToRemove.isEmpty()) {
            Response.Builder responseBuilder = originalResponse.newBuilder();
            for (String header : responseHeadersToRemove) {
                responseBuilder.removeHeader(header);
            }
            response = responseBuilder.build();
        }
        return response;
    }
}
