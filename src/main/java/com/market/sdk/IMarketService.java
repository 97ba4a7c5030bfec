package com.market.sdk;

import android.os.IInterface;
import android.os.RemoteException;
import android.os.ResultReceiver;

/**
 * The app store's service as the market SDK calls it.
 */
public interface IMarketService extends IInterface {
    /** Answers through the receiver, with the store's white set under the key "whiteSet". */
    void getWhiteSetV2(ResultReceiver receiver) throws RemoteException;
}
