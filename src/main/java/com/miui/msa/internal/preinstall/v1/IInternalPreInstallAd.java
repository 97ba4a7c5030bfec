/*
 * Defines the binder contract for loading, showing and reporting recommended folder ads, and the
 * server-side Stub that unpacks each transaction. The service extends Stub and implements the
 * abstract methods; onTransact reads the arguments in a fixed order, calls the matching method and
 * writes the reply. Clients obtain an implementation through asInterface, which returns the local
 * object in the same process or a proxy otherwise. Each call checks the interface token first, and
 * nullable parcelables travel as an int flag followed by the object.
 */
package com.miui.msa.internal.preinstall.v1;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IInternalPreInstallAd extends IInterface {

    public static abstract class Stub extends Binder implements IInternalPreInstallAd {

        // Transaction methods.
        static final int TRANSACTION_loadDesktopRecommendAdInfo = IBinder.FIRST_CALL_TRANSACTION + 0;
        /**
         * Codes are consecutive offsets from FIRST_CALL_TRANSACTION and must match the proxy's
         * numbering; inserting a method in the middle shifts every later code on both sides.
         */
        static final int TRANSACTION_loadImage = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_handleView = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_handleClick = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_handleDislike = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getCNColudControl = IBinder.FIRST_CALL_TRANSACTION + 5;

        /**
         * Interface token returned for INTERFACE_TRANSACTION and checked by enforceInterface in
         * every call, so it must equal the string the proxy writes first.
         */
        private static final String DESCRIPTOR = "com.miui.msa.internal.preinstall.v1.IInternalPreInstallAd";

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface return it
            // directly, so in-process callers skip marshalling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.miui.msa.internal.preinstall.v1.IInternalPreInstallAd interface,
         * generating a proxy if needed.
         */
        public static IInternalPreInstallAd asInterface(IBinder obj) {
            // A null binder yields null instead of a proxy.
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && (iInterface instanceof IInternalPreInstallAd)) {
                return (IInternalPreInstallAd) iInterface;
            }
            // The binder lives in another process (or is of another type), so calls go through a
            // proxy that turns them into transactions.
            return new IInternalPreInstallAd$Stub$Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_loadDesktopRecommendAdInfo:
                    data.enforceInterface(DESCRIPTOR);
                    FolderInfo info;
                    // A leading int is the null marker: 0 means the caller passed null, and any
                    // other value means a FolderInfo follows in the parcel.
                    if (0 != data.readInt()) {
                        info = FolderInfo.CREATOR.createFromParcel(data);
                    } else {
                        info = null;
                    }
                    List<FolderRecommendAdInfo> list = loadDesktopRecommendAdInfo(info);
                    reply.writeNoException();
                    // The exception header goes first so the proxy can check for errors before
                    // reading the list.
                    reply.writeTypedList(list);
                    return true;
                case TRANSACTION_loadImage:
                    data.enforceInterface(DESCRIPTOR);
                    String url = data.readString();
                    // The callback is a binder object, so loadImage can report the result back to
                    // the client later instead of in this reply.
                    com.miui.msa.internal.preinstall.v1.IImageCallback callback = IImageCallback.Stub.asInterface(data.readStrongBinder());
                    loadImage(url, callback);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_handleView:
                    data.enforceInterface(DESCRIPTOR);
                    FolderRecommendAdInfo adInfo;
                    if (0 != data.readInt()) {
                        adInfo = FolderRecommendAdInfo.CREATOR.createFromParcel(data);
                    } else {
                        adInfo = null;
                    }
                    // The position is read after the ad, in the same order in which the proxy
                    // wrote them.
                    int position = data.readInt();
                    handleView(adInfo, position);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_handleClick:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the element count and then each ad, the counterpart of writeTypedList
                    // on the client side.
                    List<FolderRecommendAdInfo> clickInfos = data.createTypedArrayList(FolderRecommendAdInfo.CREATOR);
                    int appIndex = data.readInt();
                    long folderId = data.readLong();
                    handleClick(clickInfos, appIndex, folderId);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_handleDislike:
                    data.enforceInterface(DESCRIPTOR);
                    FolderRecommendAdInfo dislikeInfo;
                    // Same 0/1 null-flag convention as handleView, written as a conditional.
                    dislikeInfo = 0 == data.readInt() ? null : FolderRecommendAdInfo.CREATOR.createFromParcel(data);
                    int index = data.readInt();
                    handleDislike(dislikeInfo, index);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getCNColudControl:
                    data.enforceInterface(DESCRIPTOR);
                    CNColudControlInfo coludControlInfo = getCNColudControl();
                    reply.writeNoException();
                    // The reply holds the exception header, then either 1 followed by the object's
                    // fields or just 0 for null; flag 1 is PARCELABLE_WRITE_RETURN_VALUE.
                    if (null != coludControlInfo) {
                        reply.writeInt(1);
                        coludControlInfo.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    List<FolderRecommendAdInfo> loadDesktopRecommendAdInfo(FolderInfo folderInfo) throws RemoteException;

    void loadImage(String url, IImageCallback callback) throws RemoteException;

    void handleView(FolderRecommendAdInfo adInfo, int position) throws RemoteException;

    /**
     * The arguments are sent as the list, then appIndex, then folderId, in that order.
     */
    void handleClick(List<FolderRecommendAdInfo> folderRecommendAdInfos, int appIndex, long folderId) throws RemoteException;

    void handleDislike(FolderRecommendAdInfo adInfo, int position) throws RemoteException;

    CNColudControlInfo getCNColudControl() throws RemoteException;

}
