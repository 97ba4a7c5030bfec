package com.miui.msa.internal.preinstall.v2;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the ad service process's folder-ad binder (IInternalPreInstallAdV2), answering its
 * transactions as they come over the wire. It has no ads: every folder gets an empty list, an
 * image request is answered with no image, and views, clicks and dislikes are dropped. The cloud
 * control is the one AdCloudControlService holds.
 */
public final class AdRecommendService extends Binder {
    public static final String DESCRIPTOR = "com.miui.msa.internal.preinstall.v2.IInternalPreInstallAdV2";
    private static final int TRANSACTION_loadDesktopRecommendAdInfo = 1;
    private static final int TRANSACTION_loadImage = 2;
    private static final int TRANSACTION_getCNColudControl = 6;
    private static final String IMAGE_CALLBACK_DESCRIPTOR = "com.miui.msa.internal.preinstall.v2.IImageCallback";
    private static final int TRANSACTION_onImageLoaded = 1;
    private static final AdRecommendService sInstance = new AdRecommendService();

    private AdRecommendService() {
    }

    public static AdRecommendService getInstance() {
        return sInstance;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code < TRANSACTION_loadDesktopRecommendAdInfo || code > TRANSACTION_getCNColudControl) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        if (code == TRANSACTION_loadImage) {
            data.readString();
            IBinder callback = data.readStrongBinder();
            if (callback != null) {
                answerNoImage(callback);
            }
        }
        reply.writeNoException();
        if (code == TRANSACTION_loadDesktopRecommendAdInfo) {
            // An empty typed list: its size, 0.
            reply.writeInt(0);
        } else if (code == TRANSACTION_getCNColudControl) {
            CNColudControlInfo cloudControl = AdCloudControlService.getCNColudControl();
            if (cloudControl != null) {
                reply.writeInt(1);
                cloudControl.writeToParcel(reply, 1);
            } else {
                reply.writeInt(0);
            }
        }
        return true;
    }

    private static void answerNoImage(IBinder callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(IMAGE_CALLBACK_DESCRIPTOR);
            data.writeString(null);
            callback.transact(TRANSACTION_onImageLoaded, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
