package com.miui.privacy.reportId;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import com.miui.privacy.bean.Result;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Reports to the privacy server that the user agreed to the privacy policy (PrivacyResetApi). The
 * server's base url is the global setting "privacy_server_url"; with none set there is nothing to
 * report to and the report fails. Requests run on the io scheduler.
 */
public class PrivacyResetClient {
    static final String KEY_SERVER_URL = "privacy_server_url";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private final OkHttpClient mClient;
    private final PrivacyResetApi mApi;
    /** The server's base url as the setting said at the last report. */
    private volatile String mBaseUrl;

    /** A null client means a default one. */
    PrivacyResetClient(OkHttpClient client) {
        this.mClient = client != null ? client : new OkHttpClient();
        this.mApi = (PrivacyResetApi) Proxy.newProxyInstance(PrivacyResetApi.class.getClassLoader(),
                new Class[]{PrivacyResetApi.class}, (proxy, method, args) -> call(method, args));
    }

    /**
     * Reports the agreement of the policy version by this app instance: the package goes in the
     * query, version and instance id in the JSON body.
     */
    public static Observable<Result> reportPrivacyAgreement(Context context, String version, String instanceId) {
        Map<String, String> query = new HashMap<>();
        query.put("packageName", context.getPackageName());
        JsonObject body = new JsonObject();
        body.addProperty("privacyVersion", version);
        body.addProperty("appInstanceId", instanceId);
        PrivacyResetClient client = SingletonHolder.getInstance();
        client.mBaseUrl = Settings.Global.getString(context.getContentResolver(), KEY_SERVER_URL);
        return client.mApi.reportPrivacyAgreement(query, RequestBody.create(body.toString(), JSON));
    }

    /** One call of the api: the request its annotations and arguments describe, sent when subscribed. */
    @SuppressWarnings("unchecked")
    private Observable<Result> call(Method method, Object[] args) {
        String baseUrl = mBaseUrl;
        return Observable.fromCallable(() -> {
            HttpUrl base = TextUtils.isEmpty(baseUrl) ? null : HttpUrl.parse(baseUrl);
            if (base == null) {
                throw new IOException("no privacy server set (" + KEY_SERVER_URL + ")");
            }
            HttpUrl.Builder url = base.resolve(method.getAnnotation(POST.class).value()).newBuilder();
            for (Map.Entry<String, String> entry : ((Map<String, String>) args[0]).entrySet()) {
                url.addQueryParameter(entry.getKey(), entry.getValue());
            }
            Request.Builder request = new Request.Builder().url(url.build()).post((RequestBody) args[1]);
            for (String header : method.getAnnotation(Headers.class).value()) {
                int colon = header.indexOf(':');
                request.header(header.substring(0, colon).trim(), header.substring(colon + 1).trim());
            }
            try (Response response = mClient.newCall(request.build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("privacy server answered " + response.code());
                }
                return new Gson().fromJson(response.body().string(), Result.class);
            }
        }).subscribeOn(Schedulers.io());
    }
}
