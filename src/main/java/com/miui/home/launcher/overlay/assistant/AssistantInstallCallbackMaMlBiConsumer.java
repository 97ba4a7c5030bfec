/*
 * Adapts collectLauncherMaMls to a BiConsumer, for example one given to Map.forEach. Each string
 * key and list pair is handed over together with the JSONArray captured at construction, so every
 * call shares that one array.
 */
package com.miui.home.launcher.overlay.assistant;

import java.util.List;
import java.util.function.BiConsumer;

import org.json.JSONArray;

public final class AssistantInstallCallbackMaMlBiConsumer implements BiConsumer {
    private final JSONArray array;

    public AssistantInstallCallbackMaMlBiConsumer(JSONArray array) {
        this.array = array;
    }

    @Override
    public final void accept(Object key, Object value) {
        AssistantInstallCallback.collectLauncherMaMls(this.array, (String) key, (List) value);
    }
}
