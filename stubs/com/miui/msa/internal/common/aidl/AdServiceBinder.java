package com.miui.msa.internal.common.aidl;

import android.content.Context;
import android.os.IBinder;

import com.miui.msa.internal.preinstall.v2.AdRecommendService;
import com.miui.msa.preinstall.v1.PreinstallAdService;

/**
 * Stand-in for binding to the ad service process: hands back the stand-in service's binder for
 * the interface asked for, and null, as a failed bind, for an interface it does not serve.
 */
public final class AdServiceBinder {
    private AdServiceBinder() {
    }

    public static IBinder bind(Context context, Class serviceClass) {
        if (AdRecommendService.DESCRIPTOR.equals(serviceClass.getName())) {
            return AdRecommendService.getInstance();
        }
        if (PreinstallAdService.DESCRIPTOR.equals(serviceClass.getName())) {
            return PreinstallAdService.getInstance();
        }
        return null;
    }
}
