package com.xiaomi.mirror.synergy;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The launcher's entry to the mirror synergy service: it keeps the listeners that want to hear
 * of remote devices coming, going and changing (recents refreshes its relay icon on an update).
 * The synergy service reports through {@link #notifyRemoteDevice}.
 */
public class MiuiSynergySdk {

    private static final MiuiSynergySdk sInstance = new MiuiSynergySdk();

    private final CopyOnWriteArrayList<IRemoteDeviceListener> mListeners = new CopyOnWriteArrayList<>();

    public static MiuiSynergySdk getInstance() {
        return sInstance;
    }

    /** Adds a listener once; the context is the caller's, kept by nobody. */
    public void addRemoteDeviceListener(Context context, IRemoteDeviceListener listener) {
        mListeners.addIfAbsent(listener);
    }

    public void removeRemoteDeviceListener(Context context, IRemoteDeviceListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Hands a remote device event to every listener: 0 found, 1 lost, anything else an update.
     */
    public void notifyRemoteDevice(int event, String deviceId) {
        for (IRemoteDeviceListener listener : mListeners) {
            if (event == 0) {
                listener.onFound(deviceId);
            } else if (event == 1) {
                listener.onLost(deviceId);
            } else {
                listener.onUpdate(deviceId);
            }
        }
    }

    /** Hears of remote devices found, lost and updated. */
    public static abstract class IRemoteDeviceListener {
        public abstract void onFound(String deviceId);

        public abstract void onLost(String deviceId);

        public abstract void onUpdate(String deviceId);
    }
}
