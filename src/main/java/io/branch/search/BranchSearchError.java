package io.branch.search;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A failed request to the Branch servers, in the JSON shape the SDK hands around in place of the
 * server's answer: its code ("error_code") and message ("error_message").
 */
public class BranchSearchError extends JSONObject {

    /** What went wrong. */
    public enum ERR_CODE {
        /** The server could not be reached, or the answer could not be read. */
        NETWORK_ERR("Poor network connectivity. Please try again later."),
        /** The server refused the request (a 4xx answer). */
        BAD_REQUEST_ERR("Bad request."),
        /** The server failed (any other answer that is not a success). */
        SERVER_ERR("The server could not answer the request."),
        /** The suggestions for a query could not be had. */
        AUTO_SUGGEST_FAILED("Auto suggest failed."),
        /** The remote half of a composite search failed while the local half had no answer. */
        REMOTE_SEARCH_ERROR("Remote search error."),
        /** The remote half of a composite search failed. */
        REMOTE_SEARCH_FAILED("Remote search failed."),
        /**
         * Codes the SDK's switch map ({@link ErrorCodeOrdinalMap}) names by letter only: the code
         * holds no meaning for them, so each one's message just names the code.
         */
        a, b, c, d, e, f, g, h, i, j, l, m, n, o;

        public final String message;

        ERR_CODE(String message) {
            this.message = message;
        }

        ERR_CODE() {
            this.message = "Error code " + name() + ".";
        }
    }

    private final ERR_CODE mCode;
    private final String mMessage;

    public BranchSearchError(ERR_CODE code) {
        this(code, code.message);
    }

    public BranchSearchError(ERR_CODE code, String message) {
        mCode = code;
        mMessage = message;
        try {
            put("error_code", code.name());
            put("error_message", message);
        } catch (JSONException e) {
            BranchLogger.logException("BranchSearchError", e);
        }
    }

    public ERR_CODE getErrorCode() {
        return mCode;
    }

    public String getErrorMsg() {
        return mMessage;
    }
}
