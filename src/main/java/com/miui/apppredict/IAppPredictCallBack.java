package com.miui.apppredict;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The answer of the app prediction service to getAppPredictList (transaction code 1): the apps it
 * expects next, most likely first, as a JSON list of {"package_name": ..., "is_xspace": ...}
 * (is_xspace: the app's copy in the second space).
 */
public interface IAppPredictCallBack extends IInterface {
    void onAppPredictResult(String appPredictList) throws RemoteException;
}
