package com.xiaomi.dist.handoff.system;

/**
 * Adapts a package-removed notification into a call on the owning HandoffControllerManager.
 */
public final class _$$Lambda$HandoffControllerManager$FCalM_cxzbbehmMnn86sgvN0zfk implements PackageReceiver.Callback {
    private final HandoffControllerManager f$0;

    public _$$Lambda$HandoffControllerManager$FCalM_cxzbbehmMnn86sgvN0zfk(HandoffControllerManager handoffControllerManager) {
        this.f$0 = handoffControllerManager;
    }

    @Override
    public final void onPackageRemoved(String packageName) {
        this.f$0._lambda$registerLocalHandoffSessionListener$1$HandoffControllerManager(packageName);
    }
}
