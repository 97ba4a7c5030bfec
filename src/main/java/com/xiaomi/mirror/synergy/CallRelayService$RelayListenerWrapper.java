/*
 * Forwards relay callbacks arriving through ICallRelayListener$Stub to a single held
 * CallRelayListener, which the static accessors read or replace; callbacks that arrive while it is
 * null are dropped.
 */
package com.xiaomi.mirror.synergy;

import android.os.RemoteException;

import com.xiaomi.mirror.ICallRelayListener$Stub;

/**
 * 提供来自server的消息强引用listener
 */
class RelayListenerWrapper extends ICallRelayListener$Stub {

    private CallRelayListener mListener;

    RelayListenerWrapper() {
    }

    public static CallRelayListener getListener(RelayListenerWrapper wrapper) {
        return wrapper.mListener;
    }

    public static CallRelayListener setListener(RelayListenerWrapper wrapper, CallRelayListener listener) {
        wrapper.mListener = listener;
        return listener;
    }

    @Override
    public void onAddressUpdate(String address) {
        // Reading the field once into a local keeps the null check and the call on the same object
        // even if setListener runs in between.
        CallRelayListener listener = mListener;
        if (listener != null) {
            listener.onAddressUpdate(address);
        }
    }

    @Override
    public void onMessage(String data) throws RemoteException {
        CallRelayListener listener = mListener;
        if (listener != null) {
            listener.onMessage(data);
        }
    }
}
