/*
 * Writes each call of the v1 interface into a binder transaction and reads the answer back from
 * the reply. Every method follows the same steps: obtain two parcels, write the interface token
 * and the arguments, transact synchronously, rethrow any exception the service wrote, read the
 * result, then recycle both parcels. Parcelable arguments and results that may be null travel
 * behind an int marker, 1 for present and 0 for null, so the receiving side knows whether fields
 * follow.
 */
package com.miui.msa.internal.preinstall.v1;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Caller-side end of the v1 IInternalPreInstallAd when the ad service runs in another process: each
 * call is written in the order IInternalPreInstallAd.Stub.onTransact reads it.
 */
class IInternalPreInstallAd$Stub$Proxy implements IInternalPreInstallAd {
    private static final String DESCRIPTOR = "com.miui.msa.internal.preinstall.v1.IInternalPreInstallAd";
    private final IBinder mRemote;

    IInternalPreInstallAd$Stub$Proxy(IBinder remote) {
        this.mRemote = remote;
    }

    public IBinder asBinder() {
        return this.mRemote;
    }

    public List<FolderRecommendAdInfo> loadDesktopRecommendAdInfo(FolderInfo folderInfo) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // The marker lets the service tell a null folder from a real one; for a folder with id
            // 5 and title "Games", the data after the token is the int 1, then the long 5, then
            // the string.
            if (folderInfo != null) {
                data.writeInt(1);
                folderInfo.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            this.mRemote.transact(IInternalPreInstallAd.Stub.TRANSACTION_loadDesktopRecommendAdInfo, data, reply, 0);
            reply.readException();
            // Builds a new list from the reply with FolderRecommendAdInfo's creator, which reads
            // the fields in writeToParcel's order; a null list on the service side comes back as
            // null.
            return reply.createTypedArrayList(FolderRecommendAdInfo.CREATOR);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void loadImage(String url, IImageCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(url);
            // Passes the callback's binder rather than the object, so the service can call back
            // into this process later; when there is no callback it sends a null binder.
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            this.mRemote.transact(IInternalPreInstallAd.Stub.TRANSACTION_loadImage, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void handleView(FolderRecommendAdInfo adInfo, int position) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // Uses the same null marker as the folder argument above, followed by the position.
            writeAdInfo(data, adInfo);
            data.writeInt(position);
            this.mRemote.transact(IInternalPreInstallAd.Stub.TRANSACTION_handleView, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void handleClick(List<FolderRecommendAdInfo> adInfos, int position, long value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // writeTypedList writes the list's size first, or -1 for a null list, then each
            // element behind its own null marker.
            data.writeTypedList(adInfos);
            data.writeInt(position);
            data.writeLong(value);
            this.mRemote.transact(IInternalPreInstallAd.Stub.TRANSACTION_handleClick, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void handleDislike(FolderRecommendAdInfo adInfo, int position) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            writeAdInfo(data, adInfo);
            data.writeInt(position);
            this.mRemote.transact(IInternalPreInstallAd.Stub.TRANSACTION_handleDislike, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public CNColudControlInfo getCNColudControl() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.mRemote.transact(IInternalPreInstallAd.Stub.TRANSACTION_getCNColudControl, data, reply, 0);
            reply.readException();
            // The int read first is the null marker the service wrote; when it is 1, the v1
            // CNColudControlInfo's creator reads the rest of the reply.
            return 0 != reply.readInt() ? CNColudControlInfo.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Writes 1 followed by the ad's fields, or 0 alone for null; handleView and handleDislike both
     * use it.
     */
    private static void writeAdInfo(Parcel data, FolderRecommendAdInfo adInfo) {
        if (adInfo != null) {
            data.writeInt(1);
            adInfo.writeToParcel(data, 0);
        } else {
            data.writeInt(0);
        }
    }
}
