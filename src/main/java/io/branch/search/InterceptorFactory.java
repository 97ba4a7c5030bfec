/*
 * Builds a fresh list of OkHttp interceptors for each call. IoWrappingInterceptor always comes
 * first and DomainHeaderInterceptor always comes last. When a BranchSearch2 instance is supplied,
 * context, state and throttle interceptors tied to it and its sessionState sit between them. A
 * null instance yields two interceptors and a non-null one yields five.
 */
package io.branch.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Interceptor;

public class InterceptorFactory implements InterceptorProvider {
    @NonNull
    public List<Interceptor> createInterceptors(
            @Nullable BranchSearch2 context,
            @NonNull Constants2 apiConstants
    ) {
        List<Interceptor> result = new ArrayList<>();

        result.add(new IoWrappingInterceptor());

        // If we're using the BranchSearch instance to initialize, add special interceptors that
        // need access to the live search instance.
        if (context != null) {
            result.add(
                    new SearchContextInterceptor(
                        false,
                            context,
                            apiConstants
                    )
            );

            result.add(new SearchStateInterceptor(
                    context,
                    context.sessionState,
                    apiConstants));

            // Each call creates its own ThrottleWindow, so chains built by separate calls do not
            // share throttle state.
            result.add(new SearchThrottleInterceptor(
                    context,
                    context.sessionState,
                    apiConstants,
                    new ThrottleWindow(Constants2.THROTTLE_INTERVAL)
            ));
        } else {
            BranchLogger.log(InterceptorProvider.TAG, "Interceptors created without BranchSearchInternal");
        }

        // Added after the if/else, so it is present whether or not a search instance was given.
        result.add(
                new DomainHeaderInterceptor(
                        Collections.singleton("branch.io"),
                        Collections.singleton("X-Branch-Retry"),
                        Collections.emptySet()
                )
        );

        return result;
    }
}
