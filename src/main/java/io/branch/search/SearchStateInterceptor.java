package io.branch.search;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Keeps the session state from the answers: an answer 429 (too many requests) holds the session's
 * requests back for its Retry-After seconds, or for the throttle interval when it names none.
 */
public class SearchStateInterceptor implements Interceptor {
    private final BranchSearch2 search;
    private final SessionState sessionState;
    private final Constants2 apiConstants;

    public SearchStateInterceptor(BranchSearch2 search, SessionState sessionState, Constants2 apiConstants) {
        this.search = search;
        this.sessionState = sessionState;
        this.apiConstants = apiConstants;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.code() == 429) {
            long holdMillis = Constants2.THROTTLE_INTERVAL;
            String retryAfter = response.header("Retry-After");
            try {
                if (retryAfter != null) {
                    holdMillis = Long.parseLong(retryAfter.trim()) * 1000L;
                }
            } catch (NumberFormatException e) {
                search.reportError("SearchStateInterceptor " + apiConstants, "Retry-After: " + retryAfter);
            }
            sessionState.holdUntil(System.currentTimeMillis() + holdMillis);
        }
        return response;
    }
}
