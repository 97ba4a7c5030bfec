/*
 * Classifies the device's performance tier and derives launcher animation settings from it. All
 * levels and device sets are resolved once during class initialization, where textual order
 * matters: the CPU/GPU level and the reflected Build tier constants are read first, then the
 * static block fills the sets before the values computed from them. At runtime, init syncs the
 * persisted animation-rate system setting with the computed default, and setAnimationRate writes
 * later changes back, tracks them and records once in shared preferences that a change happened.
 * Status-bar and layer-type helpers read the cached values.
 */
package com.miui.home.launcher.common;

import android.content.Context;
import android.util.ArraySet;
import android.util.Log;

import com.miui.home.launcher.AnalyticalDataCollector;
import com.miui.home.launcher.Launcher;
import com.miui.home.recents.TouchInteractionService;
import com.miui.home.recents.views.TaskView;
import com.miui.launcher.utils.MiuiSettingsUtils;
import com.miui.launcher.utils.ReflectUtils;

import java.io.PrintWriter;
import java.util.Set;

import miui.os.Build;

import miuix.device.DeviceUtils;

public class DeviceLevelUtils {
    public static String TAG = "DeviceLevelUtils";
    /**
     * Reflected once at class load; these must be initialized before the static block, because
     * getDeviceLevel returns BUILD_DEVICE_LOW_END for whitelisted devices.
     */
    public static final int BUILD_DEVICE_HIGH_END = getBuildDeviceHighEnd();
    public static final int BUILD_DEVICE_MIDDLE_END = getBuildDeviceMiddleEnd();
    public static final int BUILD_DEVICE_LOW_END = getBuildDeviceLowEnd();
    /**
     * Holds MD5 hex digests of Build.DEVICE rather than plain names; getDeviceLevel compares the
     * hashed device name against it.
     */
    public static Set<String> DEVICE_LOW_END_WHITE_LIST = new ArraySet<>();
    /**
     * These -1 initializers run before the sDeviceLevelFromFolme initializer overwrites both
     * fields; declaring them after that line would reset the measured levels to -1.
     */
    public static int sCpuLevel = -1;
    public static int sGpuLevel = -1;
    public static int sDeviceLevel;
    /**
     * The smaller of the CPU and GPU levels, so the weaker part decides;
     * isHideStatusBarWhenEnterRecents reads it.
     */
    public static int sDeviceLevelFromFolme = getDeviceLevelOfCpuAndGpu();
    public static float sDeviceLevelTransitionAnimRatio;
    public static boolean sChangeTaskViewLayerType;
    public static int sCurrentAnimationRate;

    public static final Set<String> CHANGE_TASK_VIEW_LAYER_TYPE_DEVICES = new ArraySet<>();
    public static final Set<String> FORCE_USE_COMPLETE_ANIM_DEVICES = new ArraySet<>();
    public static final int DEFAULT_ANIMATION_RATE;
    /**
     * Set before the background preference write is posted, so that write is posted at most once
     * per process.
     */
    public static boolean sAnimationRateUpdated = false;

    static {
        // The whitelist must be filled before sDeviceLevel is computed below; otherwise no device
        // would match and all would get the reflected level.
        DEVICE_LOW_END_WHITE_LIST.add("4bb6777bb903cae3166e826932f7fe94");
        DEVICE_LOW_END_WHITE_LIST.add("be8c477aab1c04b4a9b7640633f62bee");
        DEVICE_LOW_END_WHITE_LIST.add("74c9687238a05332b9c4e1129340f281");
        DEVICE_LOW_END_WHITE_LIST.add("06cfcadd99933d42bf1f7ba542f799b9");
        DEVICE_LOW_END_WHITE_LIST.add("9c6713ee9b81fc23f9c2ed117f44a471");
        DEVICE_LOW_END_WHITE_LIST.add("533c5ba8368075db8f6ef201546bd71a");
        DEVICE_LOW_END_WHITE_LIST.add("cd13b6a6af66fb774faa589a9d18f906");
        sDeviceLevel = getDeviceLevel();
        sDeviceLevelTransitionAnimRatio = getDeviceLevelTransitionAnimRatio();
        CHANGE_TASK_VIEW_LAYER_TYPE_DEVICES.add("gauguin");
        CHANGE_TASK_VIEW_LAYER_TYPE_DEVICES.add("gauguinpro");
        // Exact, case-sensitive codename match, unlike the equalsIgnoreCase checks elsewhere.
        sChangeTaskViewLayerType = CHANGE_TASK_VIEW_LAYER_TYPE_DEVICES.contains(Build.DEVICE);
        FORCE_USE_COMPLETE_ANIM_DEVICES.add("polaris");
        FORCE_USE_COMPLETE_ANIM_DEVICES.add("dipper");
        FORCE_USE_COMPLETE_ANIM_DEVICES.add("equuleus");
        FORCE_USE_COMPLETE_ANIM_DEVICES.add("perseus");
        FORCE_USE_COMPLETE_ANIM_DEVICES.add("ursa");
        FORCE_USE_COMPLETE_ANIM_DEVICES.add("monet");
        FORCE_USE_COMPLETE_ANIM_DEVICES.add("monetin");
        FORCE_USE_COMPLETE_ANIM_DEVICES.add("vangogh");
        FORCE_USE_COMPLETE_ANIM_DEVICES.add("cezanne");
        FORCE_USE_COMPLETE_ANIM_DEVICES.add("atom");
        FORCE_USE_COMPLETE_ANIM_DEVICES.add("bomb");
        FORCE_USE_COMPLETE_ANIM_DEVICES.add("duchamp");
        FORCE_USE_COMPLETE_ANIM_DEVICES.add("yuechu");
        FORCE_USE_COMPLETE_ANIM_DEVICES.add("peridot");
        // Assigned last because getDefaultAnimationRate reads FORCE_USE_COMPLETE_ANIM_DEVICES,
        // which must already be populated.
        DEFAULT_ANIMATION_RATE = getDefaultAnimationRate();
    }

    /**
     * The default is stored first so updateAnimationRate reads a real value; the flag is loaded
     * last so animationRateUpdated skips a preference write that was already persisted.
     */
    public static void init(Context context) {
        setDefaultAnimationRate(context);
        updateAnimationRate(context);
        setAnimationRateUpdatedFromSharedPreference(context);
    }

    /**
     * Falls back to DEFAULT_ANIMATION_RATE when the setting is unset; a null context returns the
     * default and leaves sCurrentAnimationRate unchanged.
     */
    public static int updateAnimationRate(Context context) {
        if (context == null) {
            return DEFAULT_ANIMATION_RATE;
        }
        sCurrentAnimationRate = MiuiSettingsUtils.getIntFromSystem(context.getContentResolver(),
                "miui_home_animation_rate", DEFAULT_ANIMATION_RATE);
        return sCurrentAnimationRate;
    }

    /**
     * Writes the default when the setting reads as -1 (absent) or the upgrade flag is set, then
     * clears that flag, so an upgrade resets a user's rate only once.
     */
    private static void setDefaultAnimationRate(Context context) {
        if (MiuiSettingsUtils.getIntFromSystem(context.getContentResolver(),
                "miui_home_animation_rate", -1) == -1 || PreferenceUtils.getInstance().getIsOnUpgradeMiui15()) {
            MiuiSettingsUtils.putIntToSystem(context.getContentResolver(),
                    "miui_home_animation_rate", DEFAULT_ANIMATION_RATE);
            PreferenceUtils.getInstance().setIsOnUpgradeMiui15(false);
        }
    }

    /**
     * Rate codes: 2 for low or lite devices, 0 for high-level or force-listed devices, 1
     * otherwise; since isLowLevelOrLiteDevice returns false and isHighLevelDeviceFromFolme returns
     * true, the result is 0.
     */
    private static int getDefaultAnimationRate() {
        if (isLowLevelOrLiteDevice()) {
            return 2;
        } else if (isHighLevelDeviceFromFolme() || FORCE_USE_COMPLETE_ANIM_DEVICES.contains(Build.DEVICE)) {
            return 0;
        } else {
            return 1;
        }
    }

    public static boolean isLowAnimationRate() {
        return false;
    }

    public static boolean isHighAnimationRate() {
        return true;
    }

    /**
     * Skips everything when the rate is unchanged; otherwise updates the cache, the system setting
     * and analytics, then marks the rate as changed. Context must be non-null.
     */
    public static void setAnimationRate(Context context, int currentAnimationRate) {
        if (sCurrentAnimationRate != currentAnimationRate) {
            sCurrentAnimationRate = currentAnimationRate;
            MiuiSettingsUtils.putIntToSystem(context.getContentResolver(), "miui_home_animation_rate", currentAnimationRate);
            AnalyticalDataCollector.trackAnimationRate(currentAnimationRate);
            animationRateUpdated(context);
        }
    }

    /**
     * The lambda keeps a reference to the context until the background thread runs it.
     */
    private static void animationRateUpdated(Context context) {
        if (!sAnimationRateUpdated) {
            sAnimationRateUpdated = true;
            BackgroundThread.post(() -> putAnimationRateUpdated(context));
        }
    }

    private static void setAnimationRateUpdatedFromSharedPreference(Context context) {
        sAnimationRateUpdated = PreferenceUtils.getBoolean(context, "animation_rate_updated", false);
    }

    static void putAnimationRateUpdated(Context context) {
        PreferenceUtils.putBoolean(context, "animation_rate_updated", true);
    }

    public static boolean supportSetAnimationRate() {
        return !isLowLevelDeviceFromFolme() && !isLowLevelOrLiteDeviceOrSpecialDevice();
    }

    public static boolean isLowLevelDevice() {
        return false;
    }

    public static boolean isLowLevelDeviceFromFolme() {
        return false;
    }

    public static boolean isMiddleLevelDeviceFromFolme() {
        return false;
    }

    public static boolean isHighLevelDeviceFromFolme() {
        return true;
    }

    public static boolean isLowLevelOrLiteDevice() {
        return false;
    }

    public static boolean isLowLevelOrLiteDeviceOrSpecialDevice() {
        return false;
    }

    /**
     * Three codenames match ignoring case; the rest compare the MD5 digest of the raw Build.DEVICE
     * bytes, recomputed for each comparison and matching only the exact casing.
     */
    public static boolean needShieldHideSwitchDevice() {
        return Build.DEVICE.equalsIgnoreCase("mondrian") || Build.DEVICE.equalsIgnoreCase("ruby") ||
                Build.DEVICE.equalsIgnoreCase("redwood")
                || "c66ef8e10868698335d019edbc82de9b".equals(Utilities.getMd5(Build.DEVICE.getBytes()))
                || "550a6aee24871befa055ffd52f92eba9".equals(Utilities.getMd5(Build.DEVICE.getBytes()))
                || "d76169a6ee7af8a191e04d4745fdfe1b".equals(Utilities.getMd5(Build.DEVICE.getBytes()))
                || "f1405b8e61bcea02c60bb1d376b3e57b".equals(Utilities.getMd5(Build.DEVICE.getBytes()))
                || "4408ffb790dababd6cbe8fd2a2f75ff3".equals(Utilities.getMd5(Build.DEVICE.getBytes()))
                || "900bc885d7553375aec470198a9514f3".equals(Utilities.getMd5(Build.DEVICE.getBytes()))
                || "379683511189a8ac385bd67bc3de2497".equals(Utilities.getMd5(Build.DEVICE.getBytes()));
    }

    /**
     * 0.8 shortens transition animations on low, lite or special devices; all others use 1.0.
     */
    public static float getDeviceLevelTransitionAnimRatio() {
        return isLowLevelOrLiteDeviceOrSpecialDevice() ? 0.8f : 1.0f;
    }

    public static boolean isUseSimpleAnim() {
        return false;
    }

    /* The status bar is hidden on entering recents unless the combined CPU/GPU level is 0. */
    public static boolean isHideStatusBarWhenEnterRecents() {
        return sDeviceLevelFromFolme != 0;
    }

    public static void showStatusBar(Launcher launcher, boolean show) {
        showStatusBar(launcher, show, 0);
    }

    public static void showStatusBar(Launcher launcher, boolean show, long delay) {
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new ShowStatusBarRunnable(launcher, delay, show));
    }

    /**
     * Does nothing for a null launcher or when the combined CPU/GPU level is 0.
     */
    public static void doShowStatusBar(Launcher launcher, long delay, boolean show) {
        if (launcher != null && isHideStatusBarWhenEnterRecents()) {
            launcher.showStatusBar(show);
        }
    }

    /**
     * All three must hold: a high-level device, Android Q or later, and no match in
     * needRemoveDownloadAnimationDevice.
     */
    public static boolean needMamlProgressIcon() {
        return DeviceLevelUtils.isHighLevelDeviceFromFolme() && Utilities.ATLEAST_Q &&
                !needRemoveDownloadAnimationDevice();
    }

    public static boolean needRemoveDownloadAnimationDevice() {
        return Build.DEVICE.equalsIgnoreCase("mondrian") || Build.DEVICE.equalsIgnoreCase("socrates")
                || Build.DEVICE.equalsIgnoreCase("marble")
                || "4408ffb790dababd6cbe8fd2a2f75ff3".equals(Utilities.getMd5(Build.DEVICE.getBytes()))
                || "138860286d0c4952ead13af8fb49c230".equals(Utilities.getMd5(Build.DEVICE.getBytes()))
                || "1cacf8ccb61cb3325bf40e6ecbe919e3".equals(Utilities.getMd5(Build.DEVICE.getBytes()))
                || "dbef76dd4db452492f8154f9d0924ad4".equals(Utilities.getMd5(Build.DEVICE.getBytes()));
    }

    /**
     * Two named devices are pinned to level 0 for both parts; others query DeviceUtils for CPU and
     * GPU separately. Both results stay in sCpuLevel and sGpuLevel for dump, and the smaller is
     * returned, e.g. CPU 2 and GPU 1 give 1.
     */
    private static int getDeviceLevelOfCpuAndGpu() {
        if ("viva".equalsIgnoreCase(Build.DEVICE) || "vida".equalsIgnoreCase(Build.DEVICE)) {
            sCpuLevel = 0;
            sGpuLevel = 0;
        } else {
            sCpuLevel = DeviceUtils.getDeviceLevel(DeviceUtils.DEV_STANDARD_VERSION, DeviceUtils.TYPE_CPU);
            sGpuLevel = DeviceUtils.getDeviceLevel(DeviceUtils.DEV_STANDARD_VERSION, DeviceUtils.TYPE_GPU);
        }
        Log.d(TAG, "getDeviceLevelOfCpuAndGpu: cpuLevel "+ sCpuLevel + "  gpuLevel " + sGpuLevel);
        return Math.min(sCpuLevel, sGpuLevel);
    }

    public static void setTaskViewLayerType(TaskView view, int layerType) {
        if (sChangeTaskViewLayerType && view != null) {
            view.setLayerType(layerType, null);
        }
    }

    /**
     * A null reflection result falls back to 2, keeping the 2/1/0 order used by the middle and low
     * getters.
     */
    public static int getBuildDeviceHighEnd() {
        Integer res = (Integer) ReflectUtils.getStaticFieldValue(Build.class, "DEVICE_HIGH_END", int.class);
        return res == null ? 2 : res;
    }

    public static int getBuildDeviceMiddleEnd() {
        Integer res = (Integer) ReflectUtils.getStaticFieldValue(Build.class, "DEVICE_MIDDLE_END", int.class);
        return res == null ? 1 : res;
    }

    public static int getBuildDeviceLowEnd() {
        Integer res = (Integer) ReflectUtils.getStaticFieldValue(Build.class, "DEVICE_LOW_END", int.class);
        return res == null ? 0 : res;
    }

    /**
     * Whitelisted hashes short-circuit to BUILD_DEVICE_LOW_END; otherwise
     * Build.getDeviceLevelForAnimation is called reflectively, and a null result becomes -1.
     */
    public static int getDeviceLevel() {
        if (DEVICE_LOW_END_WHITE_LIST.contains(Utilities.getMd5(Build.DEVICE.getBytes()))) {
            return BUILD_DEVICE_LOW_END;
        }
        Integer res = ReflectUtils.callStaticMethod(Build.class, int.class, "getDeviceLevelForAnimation", null);
        int level = res == null ? -1 : res;
        Log.i(TAG, "getDeviceLevelForAnimation " + level);
        return level;
    }

    public static void dump(String prefix, PrintWriter writer) {
        writer.print(prefix);
        writer.print(TAG);
        writer.print(" sDeviceLevel:");
        writer.print(sDeviceLevel);
        writer.print(" sDeviceLevelTransitionAnimRatio:");
        writer.print(sDeviceLevelTransitionAnimRatio);
        writer.print(" sChangeTaskViewLayerType:");
        writer.print(sChangeTaskViewLayerType);
        writer.print(" sCpuLevel:");
        writer.print(sCpuLevel);
        writer.print(" sGpuLevel:");
        writer.print(sGpuLevel);
        writer.print(" sDeviceLevelFromFolme:");
        writer.print(sDeviceLevelFromFolme);
        writer.println();
    }
}
