package com.xiaomi.mirror.synergy;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.common.TrackMirrorEventRunnable;
import com.xiaomi.mirror.MirrorDesktopInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The home screen as the mirror shows it on another device's desktop. The mirror's provider
 * announces two things on its URIs: the desktop changed (its size, orientation, seat, or whether
 * it shows: {@link #DESKTOP_INFO_URI}) and an app was opened from it ({@link #APP_OPEN_URI}).
 * Each announcement is tracked under its event number (901, 905, see the observers
 * MirrorDesktopHelper$DesktopInfoObserver and $AppOpenObserver); after a change the helper reads the desktop anew
 * ("getMirrorDesktopInfo"), so later events say whether the desktop shows. The Launcher registers
 * it while it lives.
 */
public class MirrorDesktopHelper {
    private static final String TAG = "MirrorDesktopHelper";
    static final Uri DESKTOP_INFO_URI = Uri.withAppendedPath(CallMethod.MIRROR_URI, "desktop_info");
    static final Uri APP_OPEN_URI = Uri.withAppendedPath(CallMethod.MIRROR_URI, "app_open");
    private final Context mContext;
    private final ContentObserver mDesktopObserver;
    private final ContentObserver mAppOpenObserver;
    private MirrorDesktopInfo mDesktopInfo;

    public MirrorDesktopHelper(Context context) {
        mContext = context;
        Handler handler = new Handler(Looper.getMainLooper());
        mDesktopObserver = new MirrorDesktopHelper$DesktopInfoObserver(this, handler);
        mAppOpenObserver = new MirrorDesktopHelper$AppOpenObserver(this, handler);
    }

    static void trackEvent(MirrorDesktopHelper helper, int eventId) {
        helper.trackMirrorEvent(eventId);
    }

    static void refreshDesktopInfo(MirrorDesktopHelper helper) {
        helper.updateDesktopInfo();
    }

    public void register() {
        mContext.getContentResolver().registerContentObserver(DESKTOP_INFO_URI, false, mDesktopObserver);
        mContext.getContentResolver().registerContentObserver(APP_OPEN_URI, false, mAppOpenObserver);
    }

    public void unregister() {
        mContext.getContentResolver().unregisterContentObserver(mDesktopObserver);
        mContext.getContentResolver().unregisterContentObserver(mAppOpenObserver);
    }

    /**
     * Hands the event to the tracker off the main thread, with whether the desktop showed as last
     * read (before the change, for a change).
     */
    private void trackMirrorEvent(int eventId) {
        Map<String, Object> params = new HashMap<>();
        params.put("event_id", eventId);
        params.put("desktop_show", mDesktopInfo != null && mDesktopInfo.isShow());
        BackgroundThread.post(new TrackMirrorEventRunnable("mirror_desktop_event", params));
    }

    /** Reads the desktop from the mirror's provider; none when the mirror isn't there. */
    private void updateDesktopInfo() {
        Bundle result = CallMethod.doCall(mContext.getContentResolver(), "getMirrorDesktopInfo", null, null);
        if (result == null) {
            mDesktopInfo = null;
            return;
        }
        MirrorDesktopInfo info = new MirrorDesktopInfo();
        info.getBundle().putAll(result);
        mDesktopInfo = info;
        Log.d(TAG, "desktop " + info);
    }
}
