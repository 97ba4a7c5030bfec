package com.miui.home.launcher.common.messages;

/**
 * Posted on the event bus when an app is uninstalled (not when it is only replaced by an update).
 */
public class PackageRemoveMessage {
    private final String mPackageName;

    public PackageRemoveMessage(String packageName) {
        mPackageName = packageName;
    }

    public String getPackageName() {
        return mPackageName;
    }
}
