package com.xiaomi.mirror.synergy;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.xiaomi.mirror.ICallRelayService;
import com.xiaomi.mirror.ICallRelayService$Stub;

/**
 * The launcher's end of the mirror's call relay. The relay service comes from the mirror's
 * provider ("getCallRelayService" answers its binder under "service"); the listener registered
 * hears the relay's address and messages through a wrapper the service holds strongly. Each call
 * answers false when the mirror or its relay isn't there.
 */
public class CallRelayService {
    private static final String TAG = "CallRelayService";
    private final Context mContext;
    private final RelayListenerWrapper mListenerWrapper = new RelayListenerWrapper();
    private ICallRelayService mService;

    public CallRelayService(Context context) {
        mContext = context.getApplicationContext();
    }

    private ICallRelayService getService() {
        if (mService == null || !mService.asBinder().isBinderAlive()) {
            Bundle result = CallMethod.doCall(mContext.getContentResolver(), "getCallRelayService", null, null);
            mService = result != null ? ICallRelayService$Stub.asInterface(result.getBinder("service")) : null;
        }
        return mService;
    }

    public boolean registerCallRelayListener(CallRelayListener listener) {
        RelayListenerWrapper.setListener(mListenerWrapper, listener);
        ICallRelayService service = getService();
        if (service == null) {
            return false;
        }
        try {
            service.registerCallRelayListener(mListenerWrapper);
            return true;
        } catch (RemoteException e) {
            Log.w(TAG, "registerCallRelayListener", e);
            return false;
        }
    }

    public boolean sendRelayMessage(String content) {
        ICallRelayService service = getService();
        if (service == null) {
            return false;
        }
        try {
            service.sendRelayMessage(content);
            return true;
        } catch (RemoteException e) {
            Log.w(TAG, "sendRelayMessage", e);
            return false;
        }
    }

    public boolean setCallState(int incomingCallState) {
        ICallRelayService service = getService();
        if (service == null) {
            return false;
        }
        try {
            service.setCallState(incomingCallState);
            return true;
        } catch (RemoteException e) {
            Log.w(TAG, "setCallState", e);
            return false;
        }
    }

    /** Lets the relay go; the listener hears nothing more. */
    public void release() {
        RelayListenerWrapper.setListener(mListenerWrapper, null);
        ICallRelayService service = mService;
        mService = null;
        if (service != null) {
            try {
                service.release();
            } catch (RemoteException e) {
                Log.w(TAG, "release", e);
            }
        }
    }
}
