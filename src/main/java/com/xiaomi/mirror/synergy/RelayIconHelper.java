package com.xiaomi.mirror.synergy;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * The relay icon the mirror offers (an app running on another device that this one can take
 * over): while a callback is registered, each change the mirror's provider announces on
 * {@link #RELAY_ICON_URI} brings the current icon ("getRelayIcon") to the callback. The callback
 * is held weakly.
 */
public class RelayIconHelper {
    static final Uri RELAY_ICON_URI = Uri.withAppendedPath(CallMethod.MIRROR_URI, "relay_icon");
    private boolean mRegistered;
    private WeakReference<RelayIconCallback> mCallback;
    private RelayIconObserver mObserver;

    static boolean isRegistered(RelayIconHelper helper) {
        return helper.mRegistered;
    }

    static WeakReference<RelayIconCallback> getCallback(RelayIconHelper helper) {
        return helper.mCallback;
    }

    static Uri getRelayIconUri() {
        return RELAY_ICON_URI;
    }

    static RelayIcon queryRelayIcon(RelayIconHelper helper, Context context, Uri uri) {
        return helper.getRelayIcon(context, uri);
    }

    public void registerRelayIconCallback(Context context, RelayIconCallback callback) {
        unregisterRelayIconCallback(context);
        mCallback = new WeakReference<>(callback);
        mObserver = new RelayIconObserver(this, new Handler(Looper.getMainLooper()), context);
        context.getContentResolver().registerContentObserver(RELAY_ICON_URI, false, mObserver);
        mRegistered = true;
    }

    public void unregisterRelayIconCallback(Context context) {
        if (mObserver != null) {
            context.getContentResolver().unregisterContentObserver(mObserver);
            mObserver = null;
        }
        mRegistered = false;
        mCallback = null;
    }

    /** The icon the mirror offers now, or null when it offers none (or isn't there). */
    RelayIcon getRelayIcon(Context context, Uri uri) {
        Bundle result = CallMethod.doCall(context.getContentResolver(), "getRelayIcon", uri.toString(), null);
        if (result == null || result.getString("packageName") == null) {
            return null;
        }
        return new RelayIcon(result.getString("packageName"), result.getParcelable("bitmap", Bitmap.class),
                result.getString("description"), result.getString("remoteDeviceName"),
                result.getInt("remoteDeviceType"), result.getString("remoteDeviceId"),
                result.getBoolean("isSupportHandoff"));
    }
}
