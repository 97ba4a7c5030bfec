/*
 * Tracks Wi-Fi state for the state tracker base and switches Wi-Fi on or off. getActualState and
 * the WIFI_STATE_CHANGED broadcast both convert WifiManager states into the tracker's values.
 * Scan-result and network-state broadcasts update zConnected. A counter clears zConnected after
 * three scan results that follow an enable, unless a network-state broadcast comes first.
 * requestStateChange runs setWifiEnabled on AsyncTask's serial executor, so requests run in order
 * and off the caller's thread.
 */
package com.miui.maml;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;

import com.miui.maml.util.HideSdkDependencyUtils;
import com.miui.maml.util.MamlLog;

final class WifiStateTracker extends ActionCommand.StateTracker {
    private static final int MAX_SCAN_ATTEMPT = 3;
    public boolean zConnected;
    private int zScanAttempt;

    // Maps WifiManager.WIFI_STATE_* values to the tracker's five-state values
    private static int wifiStateToFiveState(int wifiState) {
        // For example, enabled (3) gives 1, disabling (0) gives 3, and any unknown value, such as
        // -1, gives 4.
        switch (wifiState) {
            case 0:
                return 3;
            case 1:
                return 0;
            case 2:
                return 2;
            case 3:
                return 1;
            default:
                return 4;
        }
    }

    WifiStateTracker() {
        this.zConnected = false;
        this.zScanAttempt = 0;
    }

    @Override
    public int getActualState(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
        if (wifiManager != null) {
            return wifiStateToFiveState(wifiManager.getWifiState());
        }
        // Without a WifiManager the result is 4, the same as an unknown state.
        return 4;
    }

    @Override
    public void onActualStateChange(Context context, Intent intent) {
        if ("android.net.wifi.WIFI_STATE_CHANGED".equals(intent.getAction())) {
            // A missing extra reads as -1, which maps to 4.
            int wifiState = intent.getIntExtra("wifi_state", -1);
            setCurrentState(context, wifiStateToFiveState(wifiState));
            // When Wi-Fi has just been enabled, the tracker assumes it is connected and restarts
            // the scan countdown from 0.
            if (3 == wifiState) {
                this.zConnected = true;
                this.zScanAttempt = 0;
            }
        } else if ("android.net.wifi.SCAN_RESULTS".equals(intent.getAction())) {
            int i = this.zScanAttempt;
            if (i < 3) {
                this.zScanAttempt = i + 1;
                if (this.zScanAttempt == 3) {
                    this.zConnected = false;
                }
            }
        } else if ("android.net.wifi.STATE_CHANGE".equals(intent.getAction())) {
            // A network-state broadcast ends the countdown, so later scan results no longer change
            // zConnected. Scanning, connecting, authenticating, obtaining an address and connected
            // all count as connected.
            this.zScanAttempt = 3;
            NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra("networkInfo");
            if (networkInfo != null) {
                NetworkInfo.DetailedState state = networkInfo.getDetailedState();
                this.zConnected = NetworkInfo.DetailedState.SCANNING == state || NetworkInfo.DetailedState.CONNECTING == state || NetworkInfo.DetailedState.AUTHENTICATING == state || NetworkInfo.DetailedState.OBTAINING_IPADDR == state || NetworkInfo.DetailedState.CONNECTED == state;
            }
        }
    }

    protected void requestStateChange(final Context context, final boolean desiredState) {
        AsyncTask.SERIAL_EXECUTOR.execute(() -> setWifiEnabled(context, desiredState));
    }

    static void setWifiEnabled(Context context, boolean desiredState) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
        if (wifiManager == null) {
            MamlLog.d("ActionCommand", "No wifiManager.");
            return;
        }
        // When enabling, an active hotspot is turned off first.
        if (desiredState && HideSdkDependencyUtils.WifiManager_isWifiApEnabled(wifiManager)) {
            HideSdkDependencyUtils.setWifiApEnabled(context, false);
        }
        wifiManager.setWifiEnabled(desiredState);
    }
}
