/*
 * PowerKeeperManager.notifyPowerKeeperGesture posts this Runnable to the background thread; it
 * holds the manager and status until run logs them there.
 */
package com.miui.home.launcher.util;

public final class PowerKeeperManager$LogGestureStatus implements Runnable {
    private final PowerKeeperManager manager;
    private final PowerKeeperManager.Status status;

    public PowerKeeperManager$LogGestureStatus(PowerKeeperManager powerKeeperManager, PowerKeeperManager.Status status) {
        this.manager = powerKeeperManager;
        this.status = status;
    }

    public final void run() {
        this.manager.logGestureStatus(this.status);
    }
}
