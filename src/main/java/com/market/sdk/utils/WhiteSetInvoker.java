/*
 * Requests the market service's white set and completes the shared FutureTaskCompat with the
 * "whiteSet" string from the reply bundle, or with null if the remote call throws; innerInvoke
 * itself returns null, so callers read the result from the future.
 */
package com.market.sdk.utils;

import android.os.Bundle;
import android.os.RemoteException;
import android.os.ResultReceiver;

import com.market.sdk.IMarketService;
import com.market.sdk.RemoteMethodInvoker;
import com.market.sdk.compat.FutureTaskCompat;

class WhiteSetInvoker extends RemoteMethodInvoker<Void> {
    final FutureTaskCompat futureTask;

    WhiteSetInvoker(FutureTaskCompat futureTaskCompat) {
        this.futureTask = futureTaskCompat;
    }

    @Override
    public Void innerInvoke(IMarketService marketService) throws RemoteException {
        // A null handler means onReceiveResult runs on whichever thread delivers the result.
        ResultReceiver resultReceiver = new ResultReceiver(null) {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                WhiteSetInvoker.this.futureTask.set(resultData.getString("whiteSet"));
            }
        };
        try {
            marketService.getWhiteSetV2(resultReceiver);
        } catch (RemoteException e) {
            this.futureTask.set(null);
        }
        return null;
    }
}
