package com.xiaomi.mirror.synergy;

import android.graphics.Bitmap;

/**
 * RelayIcon, identify the icon shown in relay mode.
 */
public class RelayIcon {
    /**
     * All fields are final and set once, so an instance never changes after construction. No
     * argument is checked, so any getter may return null.
     */
    private final String packageName;
    private final Bitmap bitmap;
    private final String description;
    private final String remoteDeviceName;
    private final int remoteDeviceType;
    private final String remoteDeviceId;
    private final boolean isSupportHandoff;

    /**
     * @param packageName A relayer's package name
     * @param bitmap A relayer's icon
     * @param description A relayer's description
     * @param remoteDeviceName A relayer's device name
     * @param remoteDeviceType A relayer's device type
     */
    public RelayIcon(String packageName, Bitmap bitmap, String description, String remoteDeviceName,
                     int remoteDeviceType, String remoteDeviceId, boolean isSupportHandoff) {
        // Argument order matters: remoteDeviceType (int) sits between the device name and id
        // strings.
        this.packageName = packageName;
        this.bitmap = bitmap;
        this.description = description;
        this.remoteDeviceName = remoteDeviceName;
        this.remoteDeviceType = remoteDeviceType;
        this.remoteDeviceId = remoteDeviceId;
        this.isSupportHandoff = isSupportHandoff;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getDescription() {
        return description;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getRemoteDeviceId() {
        return remoteDeviceId;
    }

    public String getRemoteDeviceName() {
        return remoteDeviceName;
    }

    public int getRemoteDeviceType() {
        return remoteDeviceType;
    }

    public boolean isSupportHandoff() {
        return isSupportHandoff;
    }
}
