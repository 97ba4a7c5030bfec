package com.xiaomi.mirror;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The mirror's call relay: the launcher registers a listener, relays messages, reports the call
 * state (incoming, answered, idle) and lets go.
 */
public interface ICallRelayService extends IInterface {
    void registerCallRelayListener(ICallRelayListener listener) throws RemoteException;

    void sendRelayMessage(String content) throws RemoteException;

    void setCallState(int incomingCallState) throws RemoteException;

    void release() throws RemoteException;
}
