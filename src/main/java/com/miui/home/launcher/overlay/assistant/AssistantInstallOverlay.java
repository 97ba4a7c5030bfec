package com.miui.home.launcher.overlay.assistant;

import android.os.Bundle;

import com.miui.home.launcher.ItemInfo;
import com.miui.launcher.overlay.client.LauncherClient;

/**
 * Asks the assistant to take an item of the home screen (e.g. a widget moved onto the assistant's
 * screen): the answer is the assistant's result code, -1 when it isn't there or didn't answer.
 */
public class AssistantInstallOverlay {
    private final LauncherClient mClient;

    public AssistantInstallOverlay(LauncherClient client) {
        mClient = client;
    }

    public int requestInstall(ItemInfo info, boolean create, Bundle options) {
        Bundle extras = options != null ? new Bundle(options) : new Bundle();
        extras.putInt("itemType", info.itemType);
        extras.putLong("id", info.id);
        extras.putBoolean("create", create);
        Bundle result = mClient.call("requestInstall", null, extras);
        return result != null ? result.getInt("result", -1) : -1;
    }
}
