package com.miui.home.launcher.overlay.assistant;

import android.util.Log;

import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.maml.MaMlWidgetInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The assistant's side of the MaML widgets on the home screen (widgets drawn from a MaML product
 * the assistant installs): it asks which ones the home screen shows, by product, and after it
 * installed a new version of a product, the home screen's widgets of it are drawn again.
 */
public class AssistantInstallCallback {
    private static final String TAG = "AssistantInstallCallback";

    /** The home screen's MaMLs as a JSON array of {"name": product, "ids": [their item ids]}. */
    static String getLauncherMaMls(Launcher launcher) {
        Map<String, List<MaMlWidgetInfo>> byProduct = new LinkedHashMap<>();
        for (MaMlWidgetInfo info : launcher.boundItemsOf(MaMlWidgetInfo.class)) {
            if (info.productId != null) {
                byProduct.computeIfAbsent(info.productId, product -> new ArrayList<>()).add(info);
            }
        }
        JSONArray array = new JSONArray();
        byProduct.forEach(new AssistantInstallCallbackMaMlBiConsumer(array));
        return array.toString();
    }

    static void collectLauncherMaMls(JSONArray array, String name, List<MaMlWidgetInfo> infos) {
        JSONArray ids = new JSONArray();
        for (MaMlWidgetInfo info : infos) {
            ids.put(info.id);
        }
        try {
            array.put(new JSONObject().put("name", name).put("ids", ids));
        } catch (JSONException e) {
            Log.w(TAG, "collect " + name, e);
        }
    }

    /**
     * The assistant installed a new version of the product name (of packageName); position is the
     * upgrade's place in the assistant's queue. The home screen's widgets of it are drawn again on
     * the main thread.
     */
    static void upgradeMaMl(Launcher launcher, String name, String packageName, int position) {
        launcher.runOnUiThread(new AssistantInstallCallbackMaMlRunnable(launcher, name, packageName, position));
    }

    static void upgradeMaMlTask(Launcher launcher, String name, String packageName, int position) {
        List<?> upgraded = (List<?>) launcher.boundItemsOf(MaMlWidgetInfo.class).stream()
                .filter(new AssistantInstallCallbackMaMlPredicate(name))
                .map(new AssistantInstallCallbackMaMlFunction(launcher, name, position))
                .collect(Collectors.toList());
        if (!upgraded.isEmpty()) {
            launcher.bindMamlWidgetUpdate(packageName, position);
        }
    }

    static boolean upgradeMaMlMatches(String name, MaMlWidgetInfo info) {
        return name != null && name.equals(info.productId);
    }

    /** One widget of the upgraded product: its item id, logged with the upgrade's place. */
    static Object upgradeMaMlResult(Launcher launcher, String name, int position, Object info) {
        long id = ((MaMlWidgetInfo) info).id;
        Log.d(TAG, "upgrade " + name + " #" + position + ": item " + id);
        return id;
    }
}
