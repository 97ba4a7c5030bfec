package com.miui.home.launcher.common.messages;

/** Posted on the event bus when an app's data was cleared, with the app's package name. */
public class PackageDataClearMessage {
    private final String mPackageName;

    public PackageDataClearMessage(String packageName) {
        mPackageName = packageName;
    }

    public String getPackageName() {
        return mPackageName;
    }
}
