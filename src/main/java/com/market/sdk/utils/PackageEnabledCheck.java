/*
 * Computes whether the package named by Utils' package-name holder is enabled, by asking the
 * package manager for its application enabled setting; a missing name or any exception during the
 * lookup yields false.
 */
package com.market.sdk.utils;

import android.text.TextUtils;

import com.market.sdk.Singleton;

class PackageEnabledCheck extends Singleton<Boolean> {
    PackageEnabledCheck() {
    }

    @Override
    protected Boolean create() {
        String packageName = Utils.getPackageNameHolder().get();
        if (TextUtils.isEmpty(packageName)) {
            return Boolean.valueOf(false);
        }
        try {
            boolean z;
            // default (0) and enabled (1) count as enabled
            switch (AppGlobal.getContext().getPackageManager().getApplicationEnabledSetting(packageName)) {
                case 0:
                case 1:
                    z = true;
                    break;
                // Any other setting, such as a disabled state, reports false.
                default:
                    z = false;
                    break;
            }
            return Boolean.valueOf(z);
        } catch (Exception e) {
            return Boolean.valueOf(false);
        }
    }
}
