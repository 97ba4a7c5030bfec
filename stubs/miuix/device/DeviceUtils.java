package miuix.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the UI library's miuix.device.DeviceUtils: device performance level,
 * tablet and fold-screen state, worked out from what Android itself reports.
 */
public class DeviceUtils {
    /** Version of the level scale asked for. */
    public static final int DEV_STANDARD_VERSION = 1;
    public static final int TYPE_CPU = 1;
    public static final int TYPE_GPU = 2;

    private static final int LEVEL_LOW = 0;
    private static final int LEVEL_HIGH = 2;

    /**
     * Level 0 (low), 1 (middle) or 2 (high) of the device's CPU or GPU. A device that declares
     * itself low-RAM counts as low for both units; any other as high.
     */
    public static int getDeviceLevel(int version, int type) {
        return ActivityManager.isLowRamDeviceStatic() ? LEVEL_LOW : LEVEL_HIGH;
    }

    /**
     * The lite edition of the system for low-end devices: a device that declares itself
     * low-RAM.
     */
    public static boolean isMiuiLiteV2() {
        return ActivityManager.isLowRamDeviceStatic();
    }

    /** A tablet build says so in its build characteristics, as Android defines them. */
    public static boolean isTablet(Context context) {
        return android.os.SystemProperties.get("ro.build.characteristics", "").contains("tablet");
    }

    /**
     * True on a foldable device (one with a hinge-angle sensor) while the large inner screen is
     * in use, i.e. the current configuration is tablet-sized.
     */
    public static boolean isInternalScreen(Context context) {
        if (context == null) {
            return false;
        }
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE)
                && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
