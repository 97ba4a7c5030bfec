package com.miui.msa.internal.common.aidl;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

/**
 * One call to the ad service: binds to the service that serves the interface class, turns its
 * binder into the interface through the interface's Stub.asInterface and runs innerInvoke on it.
 * invoke() blocks while it binds, so callers run it off the main thread.
 */
public abstract class RemoteMethodInvoker<T, S extends IInterface> {
    private static final String TAG = "RemoteMethodInvoker";
    protected final Context mContext;
    private final Class mServiceClass;

    public RemoteMethodInvoker(Context context, Class serviceClass) {
        this.mContext = context;
        this.mServiceClass = serviceClass;
    }

    public abstract T innerInvoke(S service) throws RemoteException;

    /**
     * Returns innerInvoke's result, or null when the service could not be bound or the call
     * failed.
     */
    public T invoke() {
        IBinder binder = AdServiceBinder.bind(this.mContext, this.mServiceClass);
        if (binder == null) {
            Log.w(TAG, "service not bound: " + this.mServiceClass.getName());
            onServiceUnavailable();
            return null;
        }
        try {
            S service = asInterface(binder);
            return innerInvoke(service);
        } catch (Exception e) {
            Log.e(TAG, "invoke " + this.mServiceClass.getName() + " failed", e);
            return null;
        }
    }

    /**
     * Called instead of innerInvoke when the service could not be bound, for callers that wait
     * for an answer innerInvoke would have started.
     */
    protected void onServiceUnavailable() {
    }

    @SuppressWarnings("unchecked")
    private S asInterface(IBinder binder) throws ReflectiveOperationException {
        Class<?> stub = Class.forName(this.mServiceClass.getName() + "$Stub", true, this.mServiceClass.getClassLoader());
        return (S) stub.getMethod("asInterface", IBinder.class).invoke(null, binder);
    }
}
