package com.miui.home.smallwindow;

import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

/**
 * Reads freeform_package_name on the helper's background thread; a non-empty name is also kept
 * as the last valid one, which outlives the window.
 */
class SmallWindowStateHelperUseSettings$UpdatePackageNameTask implements Runnable {
    final SmallWindowStateHelperUseSettings helper;

    SmallWindowStateHelperUseSettings$UpdatePackageNameTask(SmallWindowStateHelperUseSettings helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        try {
            String packageName = Settings.Secure.getString(this.helper.mContext.getContentResolver(), "freeform_package_name");
            SmallWindowStateHelperUseSettings.setSmallWindowPackageName(this.helper, packageName == null ? "" : packageName);
            if (!TextUtils.isEmpty(packageName)) {
                SmallWindowStateHelperUseSettings.setLastValidSmallWindowPackageName(this.helper, packageName);
            }
        } catch (Exception e) {
            Log.e("SmallWindowStateHelper", "updateSmallWindowPackageName error", e);
        }
    }
}
