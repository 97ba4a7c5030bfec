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
}
