package com.xiaomi.dist.handoff;

import android.os.IInterface;
import android.os.RemoteException;

import com.xiaomi.dist.handoff.parcel.HandoffSessionInfo;
import com.xiaomi.dist.handoff.parcel.LocalHandoffTask;
import com.xiaomi.dist.handoff.parcel.RemoteHandoffDevice;

/**
 * The handoff service: the tasks of this device other devices can take over (and listeners for
 * them), bringing a session here, and the devices a session can go to. Transaction codes 1 to 8
 * in this order.
 */
public interface IHandoffControlService extends IInterface {
    LocalHandoffTask[] queryActiveLocalHandoffTask() throws RemoteException;

    /** Returns the listener's id, for unregistering it. */
    int registerActiveLocalHandoffTaskListener(IActiveLocalHandoffTaskListener listener) throws RemoteException;

    void unregisterActiveLocalHandoffTaskListener(int listenerId) throws RemoteException;

    void startTransferSessionToLocal(int handoffTaskId, IRelayCallBack callback) throws RemoteException;

    RemoteHandoffDevice[] queryOnlineRemoteHandoffDevice(HandoffSessionInfo sessionInfo) throws RemoteException;

    int startDiscoveryRemoteHandoffDevice(HandoffSessionInfo sessionInfo, IRemoteHandoffDeviceCallback callback) throws RemoteException;

    void stopDiscoveryRemoteHandoffDevice(int discoveryId) throws RemoteException;

    int startTransferSessionToRemote(int handoffTaskId, String deviceId) throws RemoteException;
}
