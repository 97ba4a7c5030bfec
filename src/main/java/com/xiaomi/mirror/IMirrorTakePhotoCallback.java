package com.xiaomi.mirror;

import android.os.IInterface;
import android.os.RemoteException;

/** mirrorTakePhoto callback. */
public interface IMirrorTakePhotoCallback extends IInterface {
    /**
     * Must equal the token the proxy writes before each call.
     */
    final String DESCRIPTOR = "com.xiaomi.mirror.IMirrorTakePhotoCallback";

    void onTakePhotoChanged(String str, boolean z) throws RemoteException;
}
