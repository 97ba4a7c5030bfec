/*
 * Defines a Binder interface to a remote service. The service loads recommended ad entries for a
 * folder, loads images through a callback, records view, click and dislike events, and returns
 * cloud-control settings. Stub is the service-side base class. asInterface gives a caller either
 * the in-process object or a proxy around the binder. onTransact reads each call's arguments from
 * the incoming Parcel by transaction code, calls the matching abstract method, and writes the
 * status and any result to the reply. Callers must write arguments in the same order these cases
 * read them.
 */
package com.miui.msa.internal.preinstall.v2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IInternalPreInstallAdV2 extends IInterface {
    List<FolderRecommendAdInfo> loadDesktopRecommendAdInfo(FolderInfo folderInfo) throws RemoteException;

    void loadImage(String url, IImageCallback callback) throws RemoteException;

    void handleView(FolderRecommendAdInfo adInfo, int position) throws RemoteException;

    void handleClick(List<FolderRecommendAdInfo> adInfos, int position, long value) throws RemoteException;

    void handleDislike(FolderRecommendAdInfo adInfo, int position) throws RemoteException;

    CNColudControlInfo getCNColudControl() throws RemoteException;

    public abstract static class Stub extends Binder implements IInternalPreInstallAdV2 {
        /**
         * Each case calls enforceInterface first, which checks that the caller wrote this same
         * descriptor token at the start of the parcel. A parcel built for a different interface is
         * rejected before any argument is read.
         */
        private static final String DESCRIPTOR = "com.miui.msa.internal.preinstall.v2.IInternalPreInstallAdV2";
        /**
         * Codes 1 to 6 match the literal case labels in onTransact, so renumbering a constant
         * means changing its case label too.
         */
        static final int TRANSACTION_loadDesktopRecommendAdInfo = 1;
        static final int TRANSACTION_loadImage = 2;
        static final int TRANSACTION_handleView = 3;
        static final int TRANSACTION_handleClick = 4;
        static final int TRANSACTION_handleDislike = 5;
        static final int TRANSACTION_getCNColudControl = 6;

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface return it
            // directly to callers in the same process, so their calls skip marshalling.
            this.attachInterface(this, "com.miui.msa.internal.preinstall.v2.IInternalPreInstallAdV2");
        }

        public static IInternalPreInstallAdV2 asInterface(IBinder obj) {
            // A null binder yields null rather than a proxy around nothing.
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.miui.msa.internal.preinstall.v2.IInternalPreInstallAdV2");
                return (iin != null && iin instanceof IInternalPreInstallAdV2 ? (IInternalPreInstallAdV2) iin : new IInternalPreInstallAdV2$Stub$Proxy(obj));
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface("com.miui.msa.internal.preinstall.v2.IInternalPreInstallAdV2");
                    FolderInfo _arg0;
                    // A nullable Parcelable argument is preceded by an int flag: 0 means null, and
                    // any other value means the object's fields follow.
                    if (0 != data.readInt()) {
                        _arg0 = FolderInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }

                    List<FolderRecommendAdInfo> _result = this.loadDesktopRecommendAdInfo(_arg0);
                    // The status is written before the result so the client can read it first.
                    // writeTypedList then writes the list's size followed by each element.
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                case 2:
                    data.enforceInterface("com.miui.msa.internal.preinstall.v2.IInternalPreInstallAdV2");
                    String _arg0_ = data.readString();
                    // The callback arrives as a binder. asInterface turns it into a local
                    // IImageCallback or a proxy that calls back into the client's process.
                    IImageCallback _arg0_new = IImageCallback$Stub.asInterface(data.readStrongBinder());
                    this.loadImage(_arg0_, _arg0_new);
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.miui.msa.internal.preinstall.v2.IInternalPreInstallAdV2");
                    FolderRecommendAdInfo _arg0_1_new;
                    if (0 != data.readInt()) {
                        _arg0_1_new = FolderRecommendAdInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0_1_new = null;
                    }

                    int _arg1 = data.readInt();
                    this.handleView(_arg0_1_new, _arg1);
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("com.miui.msa.internal.preinstall.v2.IInternalPreInstallAdV2");
                    // A click carries the whole list of ad entries, each rebuilt through CREATOR,
                    // followed by the position and a long value, read in that order.
                    List<FolderRecommendAdInfo> _arg0_1_Array = data.createTypedArrayList(FolderRecommendAdInfo.CREATOR);
                    int _arg1_ = data.readInt();
                    long _arg2 = data.readLong();
                    this.handleClick(_arg0_1_Array, _arg1_, _arg2);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_handleDislike: // 5
                    data.enforceInterface("com.miui.msa.internal.preinstall.v2.IInternalPreInstallAdV2");
                    FolderRecommendAdInfo _arg0_1_Array_;
                    if (0 != data.readInt()) {
                        _arg0_1_Array_ = FolderRecommendAdInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0_1_Array_ = null;
                    }

                    int _arg1__ = data.readInt();
                    this.handleDislike(_arg0_1_Array_, _arg1__);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getCNColudControl: // 6
                    data.enforceInterface("com.miui.msa.internal.preinstall.v2.IInternalPreInstallAdV2");
                    CNColudControlInfo _result_ = this.getCNColudControl();
                    reply.writeNoException();
                    // The result uses the same flag convention in reverse: 1 followed by the
                    // object's fields, or 0 when the service returns null. The flag value 1 passed
                    // to writeToParcel is Parcelable.PARCELABLE_WRITE_RETURN_VALUE.
                    if (null != _result_) {
                        reply.writeInt(1);
                        _result_.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                // INTERFACE_TRANSACTION answers descriptor queries. Unknown codes fall through to
                // Binder's default handling.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.miui.msa.internal.preinstall.v2.IInternalPreInstallAdV2");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
