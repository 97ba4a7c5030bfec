/*
 * Converts lock-screen wallpaper request and result models to and from org.json, with
 * WallpaperInfo as the shared unit. getJsonStringFromRequestInfo builds on
 * getJsonObjectFromWallpaperInfo and getJsonArrayFromWallpaperInfos, while getResultInfoFromJson
 * hands each array element to getWallpaperInfoFromJson. Each method returns null on null or empty
 * input and on any exception, after logging the message, so callers must null-check instead of
 * catching. The methods keep no state between calls.
 */
package com.miui.home.launcher.common;

import android.text.TextUtils;
import android.util.Log;

import com.miui.home.launcher.lockwallpaper.mode.RequestInfo;
import com.miui.home.launcher.lockwallpaper.mode.ResultInfo;
import com.miui.home.launcher.lockwallpaper.mode.WallpaperInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * Keeps list order, so element i of the list becomes index i of the array. Each element is
     * converted by getJsonObjectFromWallpaperInfo.
     */
    public static JSONArray getJsonArrayFromWallpaperInfos(List<WallpaperInfo> wallpaperInfos) {
        if (wallpaperInfos == null) {
            return null;
        }
        try {
            JSONArray result = new JSONArray();
            for (int i = 0; i < wallpaperInfos.size(); i++) {
                result.put(getJsonObjectFromWallpaperInfo(wallpaperInfos.get(i)));
            }
            return result;
        } catch (Exception e) {
            Log.e("com.miui.home.launcher.common,JsonUtils", "getJsonArrayFromWallpaperInfos" + e.getMessage());
            return null;
        }
    }

    /**
     * Writes the same thirteen keys that getWallpaperInfoFromJson reads, so a round trip restores
     * every field that had a value.
     */
    public static JSONObject getJsonObjectFromWallpaperInfo(WallpaperInfo wallpaperInfo) {
        if (wallpaperInfo == null) {
            return null;
        }
        try {
            JSONObject result = new JSONObject();
            // JSONObject.put with a null value removes the key instead of storing JSON null. A
            // null string field is therefore left out, and parsing the output back leaves that
            // field at its default.
            result.put("authority", wallpaperInfo.authority);
            result.put("key", wallpaperInfo.key);
            result.put("wallpaperUri", wallpaperInfo.wallpaperUri);
            result.put("title", wallpaperInfo.title);
            result.put("content", wallpaperInfo.content);
            result.put("packageName", wallpaperInfo.packageName);
            result.put("landingPageUrl", wallpaperInfo.landingPageUrl);
            result.put("supportLike", wallpaperInfo.supportLike);
            result.put("like", wallpaperInfo.like);
            result.put("tag", wallpaperInfo.tag);
            result.put("cp", wallpaperInfo.cp);
            result.put("pos", wallpaperInfo.pos);
            result.put("ex", wallpaperInfo.ex);
            return result;
        } catch (Exception e) {
            Log.e("com.miui.home.launcher.common,JsonUtils", "getJsonObjectFromWallpaperInfo" + e.getMessage());
            return null;
        }
    }

    /**
     * Returns the request as a JSON string rather than an object. Both nested values reuse the
     * WallpaperInfo helpers.
     */
    public static String getJsonStringFromRequestInfo(RequestInfo requestInfo) {
        if (requestInfo == null) {
            return null;
        }
        try {
            JSONObject result = new JSONObject();
            result.put("mode", requestInfo.mode);
            // A null currentWallpaperInfo makes the helper return null, so put drops the key
            // rather than writing an empty object. The same happens for a null wallpaperInfos
            // list.
            result.put("currentWallpaperInfo", getJsonObjectFromWallpaperInfo(requestInfo.currentWallpaperInfo));
            result.put("needLast", requestInfo.needLast);
            result.put("wallpaperInfos", getJsonArrayFromWallpaperInfos(requestInfo.wallpaperInfos));
            return result.toString();
        } catch (Exception e) {
            Log.e("com.miui.home.launcher.common,JsonUtils", "getJsonStringFromRequestInfo" + e.getMessage());
            return null;
        }
    }

    /**
     * Fills only the fields whose keys are present. Absent keys leave the fields of the new
     * ResultInfo at their defaults.
     */
    public static ResultInfo getResultInfoFromJson(String config) {
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        try {
            ResultInfo result = new ResultInfo();
            JSONObject jsonObject = new JSONObject(config);
            if (jsonObject.has("previewComponent")) {
                result.previewComponent = jsonObject.getString("previewComponent");
            }
            if (jsonObject.has("dialogComponent")) {
                result.dialogComponent = jsonObject.getString("dialogComponent");
            }
            if (jsonObject.has("wallpaperInfos")) {
                List<WallpaperInfo> infos = new ArrayList();
                // getString yields the text form of the array, which is then parsed again into a
                // separate JSONArray.
                JSONArray array = new JSONArray(jsonObject.getString("wallpaperInfos"));
                for (int i = 0; i < array.length(); i++) {
                    // Each element is turned back into text so the string-based parser can be
                    // reused.
                    WallpaperInfo info = getWallpaperInfoFromJson(array.getJSONObject(i).toString());
                    // All or nothing: one element that fails to parse makes the whole result null
                    // instead of being skipped. For example, three elements where the second has a
                    // non-boolean "like" give null, not a list of two.
                    if (info == null) {
                        return null;
                    }
                    infos.add(info);
                }
                // Assigned only when the key exists. A missing key leaves the field at its
                // default, while an empty array gives an empty list.
                result.wallpaperInfos = infos;
            }
            return result;
        } catch (Exception e) {
            Log.e("com.miui.home.launcher.common,JsonUtils", "getResultInfoFromJson" + e.getMessage());
            return null;
        }
    }

    /**
     * Every key is optional. getBoolean and getInt accept only values org.json can coerce, and any
     * mismatch throws, which turns the whole result into null.
     */
    public static WallpaperInfo getWallpaperInfoFromJson(String config) {
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        try {
            WallpaperInfo wallpaperInfo = new WallpaperInfo();
            JSONObject jsonObject = new JSONObject(config);
            if (jsonObject.has("authority")) {
                wallpaperInfo.authority = jsonObject.getString("authority");
            }
            if (jsonObject.has("key")) {
                wallpaperInfo.key = jsonObject.getString("key");
            }
            if (jsonObject.has("wallpaperUri")) {
                wallpaperInfo.wallpaperUri = jsonObject.getString("wallpaperUri");
            }
            if (jsonObject.has("title")) {
                wallpaperInfo.title = jsonObject.getString("title");
            }
            if (jsonObject.has("content")) {
                wallpaperInfo.content = jsonObject.getString("content");
            }
            if (jsonObject.has("packageName")) {
                wallpaperInfo.packageName = jsonObject.getString("packageName");
            }
            if (jsonObject.has("landingPageUrl")) {
                wallpaperInfo.landingPageUrl = jsonObject.getString("landingPageUrl");
            }
            if (jsonObject.has("supportLike")) {
                wallpaperInfo.supportLike = jsonObject.getBoolean("supportLike");
            }
            if (jsonObject.has("like")) {
                wallpaperInfo.like = jsonObject.getBoolean("like");
            }
            if (jsonObject.has("tag")) {
                wallpaperInfo.tag = jsonObject.getString("tag");
            }
            if (jsonObject.has("cp")) {
                wallpaperInfo.cp = jsonObject.getString("cp");
            }
            if (jsonObject.has("pos")) {
                wallpaperInfo.pos = jsonObject.getInt("pos");
            }
            if (jsonObject.has("ex")) {
                wallpaperInfo.ex = jsonObject.getString("ex");
            }
            return wallpaperInfo;
        } catch (Exception e) {
            Log.e("com.miui.home.launcher.common,JsonUtils", "getWallpaperInfoFromJson " + e.getMessage());
            return null;
        }
    }
}
