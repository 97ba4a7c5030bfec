package com.market.sdk;

import android.os.RemoteException;
import android.util.Log;

import com.market.sdk.utils.AppGlobal;

/**
 * One call to the app store's service: binds it and runs innerInvoke on it. invoke() blocks while
 * it binds, so callers run it off the main thread; with no store, or a failed call, it gives null.
 */
public abstract class RemoteMethodInvoker<T> {
    private static final String TAG = "MarketSdk";

    public abstract T innerInvoke(IMarketService marketService) throws RemoteException;

    public T invoke() {
        IMarketService service = MarketServiceBinder.bind(AppGlobal.getContext());
        if (service == null) {
            Log.w(TAG, "market service not bound");
            return null;
        }
        try {
            return innerInvoke(service);
        } catch (RemoteException | RuntimeException e) {
            Log.e(TAG, "market call failed", e);
            return null;
        }
    }
}
