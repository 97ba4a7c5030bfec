package com.miui.home.launcher;

/**
 * The launcher's screen measurements. A new one is made whenever the display's size or density
 * changes, and the listeners hear of it.
 */
public class DeviceProfile {
    /** Told when the launcher's screen measurements change. */
    public interface OnDeviceProfileChangeListener {
        void onDeviceProfileChanged(DeviceProfile deviceProfile);
    }
}
