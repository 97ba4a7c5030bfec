package com.miui.apppredict;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The app prediction service (another app): it learns which apps the user starts when, and tells a
 * caller which apps it expects next. Transaction codes: 1 getAppPredictList, 2 register,
 * 3 unregister.
 */
public interface IAppPredict extends IInterface {
    /** Asks for the apps expected next; the answer comes to callback. */
    void getAppPredictList(String packageName, IAppPredictCallBack callback) throws RemoteException;

    /** The caller (by package) wants predictions from now on. */
    void register(String packageName) throws RemoteException;

    /** The caller wants no predictions any more. */
    void unregister(String packageName) throws RemoteException;
}
