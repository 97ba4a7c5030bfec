package com.xiaomi.mirror.synergy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

public class RemoteBroadcastManager {

    private static final String PERMISSION_RECEIVE_REMOTE_BROADCAST = "com.xiaomi.mirror.permission.RECEIVE_REMOTE_BROADCAST";
    private static final String PERMISSION_SEND_REMOTE_BROADCAST = "com.xiaomi.mirror.permission.SEND_REMOTE_BROADCAST";

    private static final Object mLock = new Object();
    private static RemoteBroadcastManager mInstance;
    private final Context mAppContext;

    private RemoteBroadcastManager(Context mContext) {
        this.mAppContext = mContext;
    }

    /**
     * Only the first caller's context is used. Storing its application context keeps a passed
     * Activity from being held by the static instance.
     */
    public static RemoteBroadcastManager getInstance(Context context) {
        synchronized (mLock) {
            if (mInstance == null) {
                mInstance = new RemoteBroadcastManager(context.getApplicationContext());
            }
            return mInstance;
        }
    }

    /**
     * Registers a receiver for remote broadcasts; only senders holding the
     * send-remote-broadcast permission can reach it.
     * @param receiver The BroadcastReceiver to handle the broadcast.
     * @param intentFilter Selects the Intent broadcasts to be received.
     */
    public void registerReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
        // A receiver only gets broadcasts from senders holding PERMISSION_SEND_REMOTE_BROADCAST.
        // With a null handler, onReceive runs on the main thread.
        mAppContext.registerReceiver(receiver, intentFilter, PERMISSION_SEND_REMOTE_BROADCAST, null);
    }

    /**
     * Broadcast the given intent to mirror synergy without a target device id.
     * @param intent The Intent to broadcast; all receivers matching this
     *               Intent will receive the broadcast.
     * @return int The result code returned by the remote side, or -1 if the call failed.
     */
    public int sendBroadcast(Intent intent) {
        // A null deviceId is passed through unchanged to the remote call.
        return sendBroadcastAsDevice(intent, null);
    }

    /**
     * Broadcast the given intent to mirror synergy for target devices.
     * @param intent The Intent to broadcast; all receivers matching this
     *               Intent will receive the broadcast.
     * @param deviceId The device id of target device.
     * @return int The result code returned by the remote side, or -1 if the call failed.
     */
    public int sendBroadcastAsDevice(Intent intent, String deviceId) {
        Bundle args = new Bundle();
        args.putParcelable("intent", intent);
        args.putString("package", mAppContext.getPackageName());

        Bundle bundle = CallMethod.doCall(mAppContext.getContentResolver(),
                "sendRemoteBroadcast", deviceId, args);
        // Both a null reply and a reply without "result" map to -1, so callers cannot tell them
        // apart.
        if (bundle != null) {
            return bundle.getInt("result", -1);
        }
        return -1;

    }

    /**
     * Unregister a previously registered BroadcastReceiver.
     * @param receiver The BroadcastReceiver to unregister.
     */
    public void unregisterReceiver(BroadcastReceiver receiver) {
        // The receiver must have been registered through this manager, because registration used
        // the application context. Unregistering one that is not registered throws
        // IllegalArgumentException.
        mAppContext.unregisterReceiver(receiver);
    }
}
