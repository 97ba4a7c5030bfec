/*
 * Bridges PackageReceiver's package-removed notification to the manager: each removed package name
 * is passed straight to HandoffControllerManager.onPackageRemoved.
 */
package com.xiaomi.dist.handoff.system;

public final class HandoffControllerManager$PackageRemovedCallback implements PackageReceiver.Callback {
    private final HandoffControllerManager manager;

    public HandoffControllerManager$PackageRemovedCallback(HandoffControllerManager handoffControllerManager) {
        this.manager = handoffControllerManager;
    }

    @Override
    public final void onPackageRemoved(String packageName) {
        this.manager.onPackageRemoved(packageName);
    }
}
