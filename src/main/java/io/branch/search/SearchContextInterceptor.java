package io.branch.search;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds the SDK's search context (its configuration: key, locale, tracking state, as
 * {@link BranchConfiguration#addConfigurationInfo} writes it) to each JSON request body. With
 * {@code overwrite} false, a key the body already has keeps its value. Other bodies go as they are.
 */
public class SearchContextInterceptor implements Interceptor {
    private final boolean overwrite;
    private final BranchSearch2 search;
    private final Constants2 apiConstants;

    public SearchContextInterceptor(boolean overwrite, BranchSearch2 search, Constants2 apiConstants) {
        this.overwrite = overwrite;
        this.search = search;
        this.apiConstants = apiConstants;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        MediaType type = body == null ? null : body.contentType();
        if (type == null || !"json".equals(type.subtype())) {
            return chain.proceed(request);
        }
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        JSONObject json;
        try {
            json = new JSONObject(buffer.readUtf8());
            JSONObject context = new JSONObject();
            search.config.addConfigurationInfo(context, search.applicationContext, search.remoteConfiguration);
            for (java.util.Iterator<String> keys = context.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (overwrite || !json.has(key)) {
                    json.put(key, context.get(key));
                }
            }
        } catch (JSONException e) {
            BranchLogger.log("SearchContextInterceptor " + apiConstants, e);
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder()
                .method(request.method(), RequestBody.create(json.toString(), type)).build());
    }
}
