package com.miui.home.launcher.common.messages;

/**
 * Posted on the event bus when an app is installed (not when it is only replaced by an update).
 */
public class PackageAddMessage {
    private final String mPackageName;

    public PackageAddMessage(String packageName) {
        mPackageName = packageName;
    }

    public String getPackageName() {
        return mPackageName;
    }
}
