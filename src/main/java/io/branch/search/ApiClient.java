package io.branch.search;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a request's JSON to a Branch endpoint and gives back the JSON answer, or a
 * {@link BranchSearchError} (itself a JSONObject) when the server can't be reached, refuses the
 * request, fails, or answers with something that is not JSON.
 */
public class ApiClient {

    public static JSONObject post(OkHttpClient client, String url, JSONObject body) {
        return post(url, body.toString(), null, client, null);
    }

    /**
     * Posts an already written body. {@code api} names the kind of request for the log of a
     * failure; the analytics are those of the running SDK (null when none).
     */
    public static JSONObject post(String url, String body, Constants2 api, OkHttpClient client, BranchAnalytics analytics) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(body, HttpConstants.REQUEST_MEDIA_TYPE))
                .build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                BranchSearchError.ERR_CODE code = response.code() >= 400 && response.code() < 500
                        ? BranchSearchError.ERR_CODE.BAD_REQUEST_ERR : BranchSearchError.ERR_CODE.SERVER_ERR;
                return new BranchSearchError(code, code.message + " (" + response.code() + ")");
            }
            ResponseBody responseBody = response.body();
            return new JSONObject(responseBody == null ? "" : responseBody.string());
        } catch (IOException | JSONException e) {
            BranchLogger.logException("ApiClient.post", api == null ? url : api + " " + url, e);
            return new BranchSearchError(BranchSearchError.ERR_CODE.NETWORK_ERR);
        }
    }
}
