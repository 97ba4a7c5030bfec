package com.miui.home.launcher.util;

import com.miui.home.launcher.MiuiHomeLog;
import com.miui.home.launcher.common.BackgroundThread;

/**
 * Tells the system's power keeper where a touch gesture stands, so it can give the gesture power
 * and take it back after. The stock platform has no power keeper to tell, so the status is logged.
 */
public class PowerKeeperManager {
    private static final String TAG = "PowerKeeperManager";
    private static final PowerKeeperManager sInstance = new PowerKeeperManager();

    public enum Status {
        GESTURE_END
    }

    public static PowerKeeperManager getInstance() {
        return sInstance;
    }

    /**
     * Reports off the calling thread, so a touch handler never waits on it.
     */
    public void notifyPowerKeeperGesture(Status status) {
        BackgroundThread.post(new PowerKeeperManager$LogGestureStatus(this, status));
    }

    void logGestureStatus(Status status) {
        MiuiHomeLog.log(TAG, "gesture status " + status);
    }
}
