/*
 * No-op ICallRelayService: each method returns without effect and asBinder returns null.
 */
package com.xiaomi.mirror;

import android.os.IBinder;
import android.os.RemoteException;

/** Default implementation for ICallRelayService. */
public class ICallRelayService$Default implements ICallRelayService {
    @Override
    public void registerCallRelayListener(com.xiaomi.mirror.ICallRelayListener iCallRelayListener)
            throws RemoteException {}

    @Override
    public void sendRelayMessage(String content) throws RemoteException {}

    @Override
    public void setCallState(int incomingCallState) throws RemoteException {}

    @Override
    public void release() throws RemoteException {}

    /**
     * With a null binder this object cannot be sent across processes or linked to death.
     */
    @Override
    public IBinder asBinder() {
        return null;
    }
}
