package com.miui.home.launcher.common;

import android.content.Context;

/**
 * Gives the context whose files, databases and preferences live in device-protected storage, so
 * the launcher's parts can read and write them before the user first unlocks the device.
 */
public class StorageContextGetter {
    public static Context getContext(Context context) {
        return context.createDeviceProtectedStorageContext();
    }
}
