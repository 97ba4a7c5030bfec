package com.miui.msa.internal.preinstall.v2;

/**
 * Stand-in for the ad service process, which the launcher asks for the folder-ad cloud control
 * (getCNColudControl over IInternalPreInstallAdV2). It answers with the control last published
 * to it, and null, as a service without cloud data does, until one is.
 */
public final class AdCloudControlService {
    private static volatile CNColudControlInfo sCloudControl;

    private AdCloudControlService() {
    }

    public static CNColudControlInfo getCNColudControl() {
        return sCloudControl;
    }

    public static void publishCNColudControl(CNColudControlInfo cloudControl) {
        sCloudControl = cloudControl;
    }
}
