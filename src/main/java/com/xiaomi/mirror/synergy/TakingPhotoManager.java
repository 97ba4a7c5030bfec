/*
 * Keeps at most one take-photo listener, wraps it in a binder stub and passes that binder to the
 * remote side through CallMethod.doCall as "registerTakingPhone". Unregistering sends the same
 * binder as "unregisterTakingPhone". The wrapper field is the shared state: non-null means
 * registered, and registration, unregistration and binderDied set or clear it. The stub holds the
 * listener weakly and forwards changes only while it is still reachable.
 */
package com.xiaomi.mirror.synergy;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.xiaomi.mirror.IMirrorTakePhotoCallback;

import java.lang.ref.WeakReference;

public class TakingPhotoManager implements IBinder.DeathRecipient {

    private CallbackWrapper mCallbackWrapper;

    /**
     * Clears the wrapper on binder death so that a new listener can register.
     */
    @Override
    public void binderDied() {
        if (mCallbackWrapper != null) {
            mCallbackWrapper.unlinkToDeath(this, 0);
            mCallbackWrapper = null;
        }
    }

    public int registerTakePhotoCallback(Context context, MirrorTakePhotoCallback callback) {
        // Returns 0 on success, or -1 when a wrapper already exists, when the call throws or when
        // it returns no bundle.
        if (mCallbackWrapper != null) {
            return -1; // now only support 1 callback
        } else {
            mCallbackWrapper = new CallbackWrapper(callback);
            mCallbackWrapper.linkToDeath(this, 0);

            Bundle put = new Bundle();
            put.putBinder("callback", mCallbackWrapper.asBinder());
            Bundle bundle = null;
            try {
                bundle = CallMethod.doCall(context.getContentResolver(), "registerTakingPhone", null, put);
            } catch (Exception e) {
                // Clearing the wrapper on failure lets a later registration retry.
                mCallbackWrapper = null;
                return -1;
            }
            if (bundle == null) {
                mCallbackWrapper = null;
                return -1;
            }
            return 0;
        }
    }

    public int unregisterTakePhotoCallback(Context context, MirrorTakePhotoCallback callback) {
        // Only the listener instance that was registered can be removed; a different or missing
        // one yields -1.
        if (mCallbackWrapper == null || mCallbackWrapper.mCallBack.get() != callback) {
            return -1;
        } else {
            Bundle put = new Bundle();
            put.putBinder("callback", mCallbackWrapper.asBinder());
            try {
                CallMethod.doCall(context.getContentResolver(),
                        "unregisterTakingPhone", null, put);
            } catch (Exception e) {}
            // The wrapper is cleared even if the remote call threw, so a matching listener always
            // gets 0.
            mCallbackWrapper = null;
        }

        return 0;
    }

    public static class CallbackWrapper extends IMirrorTakePhotoCallback.Stub {

        //用弱引用防止内存泄漏
        private final WeakReference<MirrorTakePhotoCallback> mCallBack;

        public CallbackWrapper(MirrorTakePhotoCallback callback) {
            this.mCallBack = new WeakReference<MirrorTakePhotoCallback>(callback);
        }

        @Override
        public void onTakePhotoChanged(String value, boolean isPhotoTaking) throws RemoteException {

            // A garbage-collected listener means the update is dropped.
            MirrorTakePhotoCallback callback = mCallBack.get();
            if (callback != null) {
                callback.onTakePhotoChanged(value, isPhotoTaking);
            }
        }
    }

}
