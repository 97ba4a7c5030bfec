package com.xiaomi.mirror.synergy;

import android.graphics.Bitmap;

/** Hears the relay icon the mirror offers now: the app, its picture and the device it runs on. */
public interface RelayIconCallback {
    void onIconUpdate(String packageName, Bitmap bitmap, String description, String remoteDeviceName,
                      int remoteDeviceType, String remoteDeviceId, boolean isSupportHandoff);
}
