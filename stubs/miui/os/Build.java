package miui.os;

import android.os.SystemProperties;

/**
 * Stand-in for the platform's miui.os.Build: the device names come from android.os.Build, and
 * the product flags are read from system properties, false unless a property sets them.
 */
public class Build {
    public static final String DEVICE = android.os.Build.DEVICE;
    public static final String BRAND = android.os.Build.BRAND;
    public static final String MODEL = android.os.Build.MODEL;

    /** Operator (China Mobile) customised build. */
    public static final boolean IS_CM_CUSTOMIZATION =
            SystemProperties.getBoolean("ro.build.flag.is_cm_customization", false);
    /** Device of the Redmi product line. */
    public static final boolean IS_HONGMI = SystemProperties.getBoolean("ro.build.flag.is_hongmi", false);

    /** Device performance levels, read reflectively by the launcher. */
    public static final int DEVICE_HIGH_END = 2;
    public static final int DEVICE_MIDDLE_END = 1;
    public static final int DEVICE_LOW_END = 0;

    /**
     * The level animations are tuned for: the weaker of the CPU and GPU levels. Called
     * reflectively by the launcher.
     */
    public static int getDeviceLevelForAnimation() {
        return Math.min(
                miuix.device.DeviceUtils.getDeviceLevel(miuix.device.DeviceUtils.DEV_STANDARD_VERSION, miuix.device.DeviceUtils.TYPE_CPU),
                miuix.device.DeviceUtils.getDeviceLevel(miuix.device.DeviceUtils.DEV_STANDARD_VERSION, miuix.device.DeviceUtils.TYPE_GPU));
    }
}
