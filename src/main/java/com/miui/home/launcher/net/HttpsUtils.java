package com.miui.home.launcher.net;

import android.net.Uri;
import android.os.Build;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.common.Utilities;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Requests to the launcher's server: the query parameters every request carries, their
 * signature, and a POST that gives the answer's body.
 */
public class HttpsUtils {
    private static final int TIMEOUT_MS = 10000;

    private HttpsUtils() {
    }

    /** The parameters every request carries (sorted by name): the request time and the device. */
    public static TreeMap<String, String> getCommonParams(String time) {
        TreeMap<String, String> params = new TreeMap<>();
        Locale locale = Locale.getDefault();
        params.put("timestamp", time);
        params.put("packageName", Application.getInstance().getPackageName());
        params.put("versionCode", String.valueOf(Utilities.getAppVersionCode(Application.getInstance(), Application.getInstance().getPackageName())));
        params.put("model", Build.MODEL);
        params.put("androidVersion", String.valueOf(Build.VERSION.SDK_INT));
        params.put("language", locale.getLanguage());
        params.put("region", locale.getCountry());
        return params;
    }

    /** The signature of the parameters: the MD5 of their query string, in name order. */
    public static String getUrlSign(TreeMap<String, String> params) {
        return Utilities.getMd5(generatorParamString(params).getBytes(StandardCharsets.UTF_8));
    }

    /** The parameters as a query string, "name=value" joined by "&", values URL-encoded. */
    public static String generatorParamString(TreeMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(Uri.encode(entry.getValue() == null ? "" : entry.getValue()));
        }
        return sb.toString();
    }

    /** Posts the body as text and gives the answer's body; an answer other than 200 throws. */
    public static String doPost(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("server answered " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            connection.disconnect();
        }
    }
}
