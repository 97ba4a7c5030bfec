package com.miui.miwallpaper;

import android.app.WallpaperColors;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the platform wallpaper service's callback interface: the service calls
 * onWallpaperChanged on each registered callback, one way, when the wallpaper it watches changes.
 */
public interface IMiuiWallpaperManagerCallback extends IInterface {
    String DESCRIPTOR = "com.miui.miwallpaper.IMiuiWallpaperManagerCallback";

    void onWallpaperChanged(WallpaperColors colors, String pkgName, int userId) throws RemoteException;

    /** The callback's binder: a transaction from the service is handed to onWallpaperChanged. */
    abstract class Stub extends Binder implements IMiuiWallpaperManagerCallback {
        static final int TRANSACTION_onWallpaperChanged = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_onWallpaperChanged) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            WallpaperColors colors = data.readInt() != 0 ? WallpaperColors.CREATOR.createFromParcel(data) : null;
            onWallpaperChanged(colors, data.readString(), data.readInt());
            return true;
        }
    }
}
