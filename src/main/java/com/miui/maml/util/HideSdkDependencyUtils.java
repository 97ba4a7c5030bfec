package com.miui.maml.util;

import android.content.Context;
import android.net.TetheringManager;
import android.util.Log;

/**
 * The engine's uses of the platform's hidden calls, in one place: the Wi-Fi hotspot's state and
 * its stop.
 */
public class HideSdkDependencyUtils {
    private static final String TAG = "HideSdkDependencyUtils";

    public static boolean WifiManager_isWifiApEnabled(android.net.wifi.WifiManager wifiManager) {
        return wifiManager.isWifiApEnabled();
    }

    /** Stops the Wi-Fi hotspot (enabled false); the hotspot is only ever started by its settings. */
    public static void setWifiApEnabled(Context context, boolean enabled) {
        if (enabled) {
            Log.w(TAG, "the hotspot is started from its settings only");
            return;
        }
        TetheringManager tethering = context.getSystemService(TetheringManager.class);
        if (tethering != null) {
            tethering.stopTethering(TetheringManager.TETHERING_WIFI);
        }
    }

    /** Shares the device's storage over USB; a platform without the (hidden) call logs and changes nothing. */
    public static void StorageManager_enableUsbMassStorage(android.os.storage.StorageManager storageManager) {
        invokeStorageManager(storageManager, "enableUsbMassStorage");
    }

    /** Takes the device's storage back from USB; a platform without the (hidden) call logs and changes nothing. */
    public static void StorageManager_disableUsbMassStorage(android.os.storage.StorageManager storageManager) {
        invokeStorageManager(storageManager, "disableUsbMassStorage");
    }

    /** Whether the storage is shared over USB now; false where the platform can't tell. */
    public static boolean StorageManager_isUsbMassStorageEnabled(android.os.storage.StorageManager storageManager) {
        return Boolean.TRUE.equals(invokeStorageManager(storageManager, "isUsbMassStorageEnabled"));
    }

    private static Object invokeStorageManager(android.os.storage.StorageManager storageManager, String method) {
        try {
            return android.os.storage.StorageManager.class.getMethod(method).invoke(storageManager);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, "StorageManager." + method + " failed: " + e);
            return null;
        }
    }
}
