package com.xiaomi.mirror;

import android.os.IInterface;
import android.os.RemoteException;

/** Told of the state of a mirror share (code 1, one-way). */
public interface IMirrorShareCallback extends IInterface {
    String DESCRIPTOR = "com.xiaomi.mirror.IMirrorShareCallback";

    void onStateChanged(String state) throws RemoteException;
}
