package com.market.sdk.utils;

import android.content.pm.PackageManager;

import com.market.sdk.Singleton;

/**
 * Helpers of the market SDK: the package of the app store installed on the device.
 */
public class Utils {
    /** The app store's package. */
    private static final String MARKET_PACKAGE_NAME = "com.xiaomi.market";

    private static final Singleton<String> sPackageNameHolder = new Singleton<String>() {
        @Override
        protected String create() {
            try {
                AppGlobal.getContext().getPackageManager().getPackageInfo(MARKET_PACKAGE_NAME, 0);
                return MARKET_PACKAGE_NAME;
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
    };

    /** The installed store's package; null when there is none. */
    public static Singleton<String> getPackageNameHolder() {
        return sPackageNameHolder;
    }
}
