package com.market.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;

/**
 * Stand-in for binding to the app store's service (com.xiaomi.market): with the store installed
 * it answers as a store with no data; without it the bind fails (null). The white set is answered
 * empty (no "whiteSet" value).
 */
public final class MarketServiceBinder {
    private static final String MARKET_PACKAGE_NAME = "com.xiaomi.market";

    private MarketServiceBinder() {
    }

    public static IMarketService bind(Context context) {
        try {
            context.getPackageManager().getPackageInfo(MARKET_PACKAGE_NAME, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return new IMarketService() {
            @Override
            public void getWhiteSetV2(ResultReceiver receiver) {
                receiver.send(0, new Bundle());
            }

            @Override
            public IBinder asBinder() {
                return null;
            }
        };
    }
}
