/*
 * Fetches a signed, encrypted install deep link from a server and opens it. getAutoInstallDeepLink
 * builds a signed URL and an encrypted body from one shared timestamp and posts them on an io
 * thread. It then decrypts the reply with the server's time and hands the url to the callback,
 * through the result consumer on success or onDeepLinkError on failure. start then launches the
 * returned link with a view intent.
 */
package com.miui.home.launcher.marketautoinstall;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.net.CommonResponseBean;
import com.miui.home.launcher.net.EncryptUtil;
import com.miui.home.launcher.net.HttpsUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketAutoInstallRepository {

    private volatile static MarketAutoInstallRepository instance;
    /**
     * Shared by getAutoInstallDeepLink and getDeepLinkBody; it must be set before the body is
     * built, since it forms the encryption key.
     */
    private String timestamp;

    public interface CallBack {
        void onSuccess(String deepLink);

        void onFailed(String code, String msg, String pkg);
    }

    private String getDeepLinkBody(String pkg, String ref, int overlayPosition, boolean launchWhenInstalled) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("pkg", pkg);
            jSONObject.put("ref", ref);
            jSONObject.put("app", "mihome");
            jSONObject.put("overlayPosition", overlayPosition);
            jSONObject.put("launchWhenInstalled", launchWhenInstalled);
            // The key is the millisecond timestamp with "000" appended, so a timestamp of 42 gives
            // the key "42000".
            return EncryptUtil.encrypt(timestamp + "000", jSONObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSON failure yields an empty body, which is still posted.
        return "";
    }

    private TreeMap<String, String> getDeeplinkParams(String time) {
        TreeMap<String, String> deeplinkParams = HttpsUtils.getCommonParams(time);
        // The signature is computed over the common params alone and then added as the "sign"
        // entry.
        deeplinkParams.put("sign", HttpsUtils.getUrlSign(deeplinkParams));
        return deeplinkParams;
    }

    public static MarketAutoInstallRepository getInstance() {
        // Double-checked locking; volatile on instance makes the fully built object visible to
        // threads that skip the lock.
        if (instance == null) {
            synchronized (MarketAutoInstallRepository.class) {
                if (instance == null) {
                    instance = new MarketAutoInstallRepository();
                }
            }
        }
        return instance;
    }

    private MarketAutoInstallRepository() {
    }

    public void getAutoInstallDeepLink(String pkg, CallBack onDeepLinkListener) {
        Observable.create(emitter -> {
            StringBuilder sb = new StringBuilder();
            String requestBody;
            // Holding the lock keeps the URL params and the encrypted body on the same timestamp.
            // Without it, a concurrent request could overwrite the field between the two steps.
            synchronized (this) {
                timestamp = String.valueOf(System.currentTimeMillis());
                sb.append("https://api.launcher.example/launcher/flowcard/v1/signature?");
                sb.append(HttpsUtils.generatorParamString(getDeeplinkParams(timestamp)));
                requestBody = getDeepLinkBody(pkg, "com.miui.home", 1, true);
            }
            String responseContent = HttpsUtils.doPost(sb.toString(), requestBody);
            // Anything thrown in this block, such as a null parse result, is passed by
            // Observable.create to the error consumer.
            CommonResponseBean responseBean = new Gson().fromJson(responseContent, CommonResponseBean.class);
            if (responseBean.header != null) {
                long time = responseBean.header.time;
                String body = responseBean.data;
                if (body != null) {
                    // The reply is decrypted with the server header's time plus "000", the same
                    // key rule used for the request.
                    String realBody = EncryptUtil.decrypt(time + "000", body);
                    MarketAutoInstallResponseBean bean = new Gson().fromJson(realBody, MarketAutoInstallResponseBean.class);
                    if (bean != null) {
                        if (!TextUtils.isEmpty(bean.url)) {
                            emitter.onNext(bean.url);
                            emitter.onComplete();
                            return;
                        }
                        emitter.onError(new NullPointerException("url == null"));
                        return;
                    }
                    emitter.onError(new NullPointerException("autoInstallBean == null"));
                    return;
                }
                emitter.onError(new NullPointerException("data == null"));
                return;
            }
            emitter.onError(new NullPointerException("header == null"));
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new MarketAutoInstallResultConsumer(onDeepLinkListener,pkg), throwable -> onDeepLinkError(onDeepLinkListener, pkg, throwable));
    }

    /**
     * An empty link is treated as a failure, with the same code as a transport or parsing error.
     */
    static void onDeepLinkResult(CallBack onDeepLinkListener,String pkg,String deepLink) throws Exception{
        if (onDeepLinkListener != null) {
            if (!TextUtils.isEmpty(deepLink)) {
                onDeepLinkListener.onSuccess(deepLink);
            } else {
                onDeepLinkListener.onFailed("10001", "server data error",pkg);
            }
        }
    }

    static void onDeepLinkError(CallBack onDeepLinkListener, String pkg, Throwable throwable) throws Exception {
        if (onDeepLinkListener != null) {
            onDeepLinkListener.onFailed("10001", "server data error",pkg);
        }
    }

    public void start(String deepLink) {
        Launcher launcher = Application.getLauncher();
        if (launcher != null) {
            try {
                // The sender package is appended with "&", so the link must already carry a query
                // string. A missing handler activity throws and is only printed.
                Uri uri = Uri.parse(deepLink+"&senderPackageName="+launcher.getApplicationContext().getPackageName());
                Log.d("mkt_russia_rep","deepLink："+uri.toString());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                launcher.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
