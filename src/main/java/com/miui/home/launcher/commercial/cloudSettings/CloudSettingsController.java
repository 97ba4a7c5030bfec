/*
 * Base for region-specific cloud settings controllers. Building any subclass registers a receiver
 * for that subclass's own change action, and only senders holding the given permission can reach
 * it. Each matching broadcast is logged and calls requestCloudSettingsInfo to fetch the settings
 * again. getInstance returns the single controller chosen by region.
 */
package com.miui.home.launcher.commercial.cloudSettings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.FolderInfo;
import com.miui.home.launcher.MiuiHomeLog;

public abstract class CloudSettingsController {
    /**
     * This initializer runs before the constructor body, so the receiver exists when it is
     * registered.
     */
    protected CloudSettingsChangedBroadcastReceiver mCloudSettingsChangedBroadcastReceiver = new CloudSettingsChangedBroadcastReceiver();

    protected CloudSettingsController() {
        Context context = Application.getInstance();
        // getCloudSettingsChangedAction runs here, before the subclass constructor body, so an
        // override must not rely on subclass fields.
        context.registerReceiver(mCloudSettingsChangedBroadcastReceiver,
                new IntentFilter(getCloudSettingsChangedAction()),
                "miui.permission.USE_INTERNAL_GENERAL_API",
                null);
    }

    public static CloudSettingsController getInstance() {
        return CloudSettingsControllerInstance.getInstance();
    }

    public abstract void requestCloudSettingsInfo();
    public abstract boolean isGuessYouLikeAdsOnAsDefault(FolderInfo folderInfo);
    public abstract boolean isRecommendSwitchOnAsDefault(FolderInfo folderInfo);
    public abstract String getCloudSettingsChangedAction();
    public abstract CloudSettingsInfo getCloudSettingsInfo();

    /**
     * Inner, not static, so requestCloudSettingsInfo below runs on the enclosing controller.
     */
    class CloudSettingsChangedBroadcastReceiver extends BroadcastReceiver {
        private CloudSettingsChangedBroadcastReceiver() {
        }

        /**
         * Reached from onReceive through the Lancet hook. The context and intent are ignored, so
         * every broadcast with the action causes a full refetch.
         */
        final void handleCloudSettingsChanged(Context context, Intent intent) {
            MiuiHomeLog.log("CloudSettingsController", "cloud settings update");
            requestCloudSettingsInfo();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            CloudSettingsChangedBroadcastReceiverLancet.hookOnReceive(this, context, intent);
        }
    }
}
