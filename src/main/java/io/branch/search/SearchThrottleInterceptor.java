package io.branch.search;

import java.io.IOException;
import java.io.InterruptedIOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Spaces the requests by the throttle window's interval, and holds them back while the session
 * state says the servers asked for it; the waiting request's thread sleeps until its time.
 */
public class SearchThrottleInterceptor implements Interceptor {
    private final SessionState sessionState;
    private final Constants2 apiConstants;
    private final ThrottleWindow window;

    public SearchThrottleInterceptor(BranchSearch2 search, SessionState sessionState, Constants2 apiConstants,
                                     ThrottleWindow window) {
        this.sessionState = sessionState;
        this.apiConstants = apiConstants;
        this.window = window;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        long now = System.currentTimeMillis();
        long wait = window.reserve(Math.max(now, sessionState.getHoldUntilMillis())) - now;
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new InterruptedIOException("throttled " + apiConstants + " request interrupted");
            }
        }
        return chain.proceed(chain.request());
    }
}
