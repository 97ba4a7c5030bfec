package com.miui.home.launcher.common.messages;

/**
 * Posted on the event bus when one of the drawer's settings changed, with the setting's key
 * (e.g. "recommend_app_enable"); the drawer's lists read the setting again.
 */
public class AllAppsSettingChangeMessage {
    private final String mKey;

    public AllAppsSettingChangeMessage(String key) {
        mKey = key;
    }

    public String getKey() {
        return mKey;
    }
}
