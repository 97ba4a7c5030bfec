package com.miui.launcher.overlay.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

/**
 * The binding to one app's overlay service: the service in packageName that answers
 * {@link #ACTION_OVERLAY}. connect binds it (once), disconnect unbinds it.
 */
class LauncherOverlayConnection implements ServiceConnection {
    /** The action an app's overlay service is bound with. */
    static final String ACTION_OVERLAY = "com.miui.launcher.overlay.ILauncherOverlay";
    private final Context mContext;
    private final int mFlags;
    private final String mPackageName;
    private boolean mBound;

    LauncherOverlayConnection(Context context, int flags, String packageName) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mFlags = flags;
        mPackageName = packageName;
    }

    String getPackageName() {
        return mPackageName;
    }

    boolean isBound() {
        return mBound;
    }

    /** Binds the overlay service unless bound already; false when there is none to bind. */
    final boolean connect() {
        if (!mBound) {
            Intent intent = new Intent(ACTION_OVERLAY).setPackage(mPackageName);
            try {
                mBound = mContext.bindService(intent, this, mFlags);
            } catch (SecurityException e) {
                Log.e("LauncherClient.Connection", "bind " + mPackageName, e);
            }
        }
        return mBound;
    }

    final void disconnect() {
        if (mBound) {
            mContext.unbindService(this);
            mBound = false;
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
