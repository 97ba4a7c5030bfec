package io.branch.search;

import java.util.List;

import okhttp3.Interceptor;

/**
 * Makes the interceptors a client of the SDK's requests of one kind goes through, in order.
 */
public interface InterceptorProvider {
    String TAG = "InterceptorProvider";

    List<Interceptor> createInterceptors(BranchSearch2 context, Constants2 apiConstants);
}
