/*
 * Tracks whether ADB debugging is on in the global settings and passes changes to a listener. The
 * constructor reads the setting into a static flag exposed by isUsbTurnedOn.
 * registerUsbSwitchObserver subscribes to the ADB_ENABLED setting and attaches a
 * LauncherFinishReceiver seeded with the current flag. onChange rereads the setting and calls the
 * listener's on or off method, and unregisterUsbSwitchObserver unsubscribes and lets the listener
 * cancel itself.
 */
package com.miui.home.launcher.debug;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import com.miui.home.launcher.Application;

public class UsbDebugSwitchObserver extends ContentObserver {
    private Context mContext;
    /**
     * Static and volatile, so a value written on the handler's thread is seen by any thread
     * calling isUsbTurnedOn, whichever instance wrote it.
     */
    private static volatile boolean sIsUsbTurnedOn;
    private OnUsbSwitchListener mListener;

    public UsbDebugSwitchObserver(Handler handler) {
        super(handler);
        mContext = Application.getInstance();
        updateUsbSwitchState();
    }

    private void addUsbSwitchListener(OnUsbSwitchListener listener) {
        mListener = listener;
    }

    private OnUsbSwitchListener getListener() {
        if (mContext == null) {
            return null;
        }
        // Builds a fresh receiver on each call, seeded with the flag as it stands at registration.
        return new LauncherFinishReceiver(sIsUsbTurnedOn, mContext);
    }

    public static boolean isUsbTurnedOn() {
        return sIsUsbTurnedOn;
    }

    private void removeUsbSwitchListener(Context context) {
        if (mListener == null) {
            return;
        }
        mListener.onCancelListener(context);
        mListener = null;
    }

    private void updateUsbSwitchState() {
        // A missing setting reads as 0, meaning off; any nonzero value means on.
        sIsUsbTurnedOn = Settings.Global.getInt(mContext.getContentResolver(),Settings.Global.ADB_ENABLED, 0) != 0;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // With no listener, before register or after unregister, the flag is not refreshed here.
        if (mListener == null||mContext == null) {
            return;
        }
        updateUsbSwitchState();
        Log.d(" UsbDebugSwitchObserver "," isUsbTurnedOn = "+sIsUsbTurnedOn);
        if (sIsUsbTurnedOn) {
            mListener.onUsbSwitchOn(mContext);
        } else {
            mListener.onUsbSwitchOff(mContext);
        }
    }

    public void registerUsbSwitchObserver() {
        if (mContext == null) {
            return;
        }
        ContentResolver resolver = mContext.getContentResolver();
        resolver.registerContentObserver(Settings.Global.getUriFor(Settings.Global.ADB_ENABLED),true,
                this);
        addUsbSwitchListener(getListener());
    }

    public void unregisterUsbSwitchObserver() {
        if (mContext == null) {
            return;
        }
        mContext.getContentResolver().unregisterContentObserver(this);
        removeUsbSwitchListener(mContext);
    }
}
