/*
 * Binder callback interface through which a caller is told when a remote handoff device comes
 * online or goes offline.
 */
package com.xiaomi.dist.handoff;

import android.os.IInterface;
import android.os.RemoteException;

import com.xiaomi.dist.handoff.parcel.RemoteHandoffDevice;

public interface IRemoteHandoffDeviceCallback extends IInterface {
    void onDeviceOffline(RemoteHandoffDevice remoteHandoffDevice) throws RemoteException;

    void onDeviceOnline(RemoteHandoffDevice remoteHandoffDevice) throws RemoteException;
}
