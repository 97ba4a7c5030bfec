/*
 * Turns each IPreinstallAd call into a Parcel, sends it through the binder under its transaction
 * code, then rethrows any remote exception from the reply before reading a result. Both parcels
 * come from Parcel.obtain's pool and go back in finally, even when transact or readException
 * throws. A single info goes through writeInfo and a list through writeTypedList.
 */
package com.miui.msa.preinstall.v1;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Caller-side end of IPreinstallAd when the service runs in another process: each call is
 * written in the order IPreinstallAd.Stub.onTransact reads it.
 */
class IPreinstallAd$Stub$Proxy implements IPreinstallAd {
    /**
     * Written first in every request as the interface token, so it must equal the descriptor the
     * service side expects.
     */
    private static final String DESCRIPTOR = "com.miui.msa.preinstall.v1.IPreinstallAd";
    private final IBinder mRemote;

    IPreinstallAd$Stub$Proxy(IBinder remote) {
        this.mRemote = remote;
    }

    public IBinder asBinder() {
        return this.mRemote;
    }

    public List<PreinstallAdInfo> getPreinstallAdInfos(int count) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(count);
            this.mRemote.transact(IPreinstallAd.Stub.TRANSACTION_getPreinstallAdInfos, data, reply, 0);
            // Must come before any read of the result: it consumes the reply's status and rethrows
            // an exception the service raised, so a failed call never returns a half-read list.
            reply.readException();
            // Yields null if the service wrote a null list, so callers can get null as well as an
            // empty list.
            return reply.createTypedArrayList(PreinstallAdInfo.CREATOR);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void handleView(List<PreinstallAdInfo> infos) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // writeTypedList writes a count (-1 for a null list) and then each element behind its
            // own presence flag.
            data.writeTypedList(infos);
            this.mRemote.transact(IPreinstallAd.Stub.TRANSACTION_handleView, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public boolean handleClick(PreinstallAdInfo info) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            writeInfo(data, info);
            this.mRemote.transact(IPreinstallAd.Stub.TRANSACTION_handleClick, data, reply, 0);
            reply.readException();
            // The boolean arrives as an int, and any non-zero value reads as true: 1 gives true, 0
            // gives false.
            return 0 != reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void handleDislike(PreinstallAdInfo info) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            writeInfo(data, info);
            this.mRemote.transact(IPreinstallAd.Stub.TRANSACTION_handleDislike, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public List<PreinstallAdInfo> getPreinstallAdInfosByTagId(int count, String tagId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(count);
            // The order is count, then tagId; swapping them would make the service misread the
            // request.
            data.writeString(tagId);
            this.mRemote.transact(IPreinstallAd.Stub.TRANSACTION_getPreinstallAdInfosByTagId, data, reply, 0);
            reply.readException();
            return reply.createTypedArrayList(PreinstallAdInfo.CREATOR);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void handleDislikeByTagId(PreinstallAdInfo info, String tagId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            writeInfo(data, info);
            // tagId follows all of the info's fields, so writeInfo must finish writing the info
            // first.
            data.writeString(tagId);
            this.mRemote.transact(IPreinstallAd.Stub.TRANSACTION_handleDislikeByTagId, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Writes a presence flag first: 1 followed by the four strings from writeToParcel, or only 0
     * for a null info, so the reader can tell null from an info with empty fields.
     */
    private static void writeInfo(Parcel data, PreinstallAdInfo info) {
        if (info != null) {
            data.writeInt(1);
            info.writeToParcel(data, 0);
        } else {
            data.writeInt(0);
        }
    }
}
