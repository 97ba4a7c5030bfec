package com.miui.home.launcher;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.om.OverlayInfo;
import android.content.om.OverlayManager;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Process;
import android.os.SystemProperties;
import android.provider.MiuiSettings;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;

import com.miui.home.R;
import com.miui.home.launcher.allapps.AllAppsColorMode;
import com.miui.home.launcher.allapps.LauncherModeController;
import com.miui.home.launcher.allapps.settings.AllAppsSettingHelper;
import com.miui.home.launcher.common.DeviceLevelUtils;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.common.PreferenceUtils;
import com.miui.home.launcher.common.StorageContextGetter;
import com.miui.home.launcher.compat.LauncherCellCount;
import com.miui.home.recents.GestureSoscController;
import com.miui.home.settings.LauncherGestureController;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import miuix.device.DeviceUtils;
import miuix.os.Build;

/**
 * The device and screen configuration the launcher lays itself out by: screen size, icon size,
 * fold and special-device flags, the navigation mode, the theme's overrides and the network
 * state, read from the platform and cached where they cannot change while the process runs.
 */
public class DeviceConfig {
    private static final String TAG = "Launcher.DeviceConfig";

    /** getDesignedDefaultScreenId's answer when no default screen was recorded. */
    public static final long INVALIDATE_DEFAULT_SCREEN_ID = -1L;
    /** Preference (in the launcher's preferences file) holding the default layout's home screen id. */
    private static final String KEY_DESIGNED_DEFAULT_SCREEN_ID = "designed_default_screen_id";
    /** Preference set while the system last seen ran a version below 15. */
    private static final String KEY_MIUI_VERSION_BELOW_15 = "miui_version_below_15";

    /**
     * Second-generation foldables, whose dimensions come from the "_fold2" resources. Read from
     * the build's flag; false unless the device sets it.
     */
    public static final boolean IS_FOLD_DEVICE2 = SystemProperties.getBoolean("ro.build.flag.is_fold_device2", false);
    /**
     * The special foldable whose dimensions come from the "_fold8" resources. Read from the
     * build's flag; false unless the device sets it.
     */
    private static final boolean IS_SPECIAL_DEVICE = SystemProperties.getBoolean("ro.build.flag.is_special_fold_device", false);
    /** A foldable device, as the build's flag says; false unless the device sets it. */
    public static final boolean IS_FOLD_DEVICE = SystemProperties.getBoolean("ro.build.flag.is_fold_device", false) || IS_FOLD_DEVICE2;
    /** A build customized for the Japanese carrier KDDI. */
    public static final boolean IS_KDDI_BUILD = "kddi".equals(SystemProperties.get("ro.miui.customized.region", ""));

    /** The global search app, which opens for searches unless the user chose another. */
    private static final String GLOBAL_SEARCH_PACKAGE = "com.android.quicksearchbox";

    /**
     * Devices whose front camera sits in a corner of the screen: the assistant's overlay is bound
     * only once the launcher has resumed and gone idle. Read from the build's flag.
     */
    public static final boolean IS_CAMERA_IN_CORNER = SystemProperties.getBoolean("ro.build.flag.camera_in_corner", false);
    /** The assistant app whose screen lies left of the home screen. */
    private static final String PERSONAL_ASSISTANT_PACKAGE = "com.miui.personalassistant";

    private static Boolean sIsFoldDevice;
    private static Boolean sIsSupportRecentsAndFsGesture;
    private static ThemeValues sThemeValues;
    private static volatile boolean sIsNetworkConnected;
    private static int sIconWidth;
    private static int sIconHeight;

    /**
     * The values the current theme gives in place of the app's own resources.
     */
    public static class ThemeValues {
        /** Integer resource id of this app -> the value an enabled theme overlay gives it. */
        public final HashMap<Integer, Integer> mIntegers = new HashMap<>();
    }

    private static volatile boolean sInSplitSelectState;

    /** Recents is picking the second app of a split screen (RecentsView.initiateSplitSelect). */
    public static boolean isInSplitSelectState() {
        return sInSplitSelectState;
    }

    public static void setInSplitSelectState(boolean inSplitSelectState) {
        sInSplitSelectState = inSplitSelectState;
    }

    /**
     * A foldable device: one with a hinge-angle sensor.
     */
    public static boolean isFoldDevice() {
        if (sIsFoldDevice == null) {
            sIsFoldDevice = Application.getInstance().getPackageManager()
                    .hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
        }
        return sIsFoldDevice;
    }

    /** The assistant's screen is offered: the assistant app is installed. */
    public static boolean supportAssistant() {
        return supportAssistant(Application.getInstance());
    }

    public static boolean supportAssistant(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PERSONAL_ASSISTANT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A phone: neither a foldable nor a tablet (smallest width under 600dp). */
    public static boolean isPhone() {
        return !isFoldDevice() && Application.getInstance().getResources().getConfiguration().smallestScreenWidthDp < 600;
    }

    public static boolean isSpecialDevice() {
        return IS_SPECIAL_DEVICE;
    }

    /** A lite build or a middle-level device (recents keeps smaller caches there). */
    public static boolean isMiuiLiteOrMiddleVersion() {
        return DeviceLevelUtils.isLowLevelOrLiteDevice()
                || DeviceLevelUtils.isMiddleLevelDeviceFromFolme();
    }

    /**
     * A lite build, a middle-level device or a special device: those skip the heavier effects
     * (such as zooming the wallpaper out).
     */
    public static boolean isMiuiLiteOrMiddleVersionOrSpecialDevice() {
        return DeviceLevelUtils.isLowLevelOrLiteDevice()
                || DeviceLevelUtils.isMiddleLevelDeviceFromFolme() || isSpecialDevice();
    }

    /**
     * A foldable showing the launcher on its large inner screen.
     */
    public static boolean isInFoldLargeScreen(Context context) {
        return isFoldDevice() && DeviceUtils.isInternalScreen(context);
    }

    /**
     * The running launcher shares the screen with another app (split screen or freeform).
     */
    public static boolean isInMultiWindowMode() {
        Launcher launcher = Application.getLauncher();
        return launcher != null && launcher.isInMultiWindowMode();
    }

    /**
     * isInMultiWindowMode as asked on Android T and later: the running launcher's own answer
     * serves on every version here.
     */
    public static boolean isInMultiWindowModeCompatAndroidT() {
        return isInMultiWindowMode();
    }

    public static int getScreenWidth() {
        return Application.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Application.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    /** The global search app, which the home screen's search bar opens unless the user picks another. */
    public static final String DEFAULT_SEARCH_BAR_PROVIDER = "com.android.quicksearchbox";

    /** The search bar's width: the screen's, less its margin on each side. */
    public static int getSearchBarWidth() {
        Resources res = Application.getInstance().getResources();
        return getScreenWidth() - 2 * res.getDimensionPixelSize(R.dimen.search_bar_margin_horizontal);
    }

    /** Whether the home screen shows its search bar: the user's switch, on unless turned off. */
    public static boolean isHomeSupportSearchBar(Context context) {
        return MiuiSettings.System.getBoolean(context.getContentResolver(), "key_home_screen_search_bar", true);
    }

    /** A long press on the search bar opens its menu wherever the bar shows. */
    public static boolean isSupportSearchBarLongPress(Context context) {
        return isHomeSupportSearchBar(context);
    }

    /** The package whose search the bar opens (key_home_screen_search_bar_provider). */
    public static String getSearchBarProvider(Context context) {
        String provider = Settings.System.getString(context.getContentResolver(), "key_home_screen_search_bar_provider");
        return TextUtils.isEmpty(provider) ? DEFAULT_SEARCH_BAR_PROVIDER : provider;
    }

    /**
     * The voice assistant behind the bar's voice button: Google's app when Google is the bar's
     * provider, else the system's voice assistant.
     */
    public static String getSearchBarXiaoAiPackage(Context context) {
        String google = "com.google.android.googlequicksearchbox";
        return google.equals(getSearchBarProvider(context)) ? google : "com.miui.voiceassist";
    }

    /** The voice button shows while its assistant is installed and enabled. */
    public static boolean isSupportSearchBarXiaoAi(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(getSearchBarXiaoAiPackage(context), 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The whole display's width and height as it is held now (no insets or split taken off). */
    public static int getDeviceWidth() {
        return Application.getInstance().getSystemService(WindowManager.class).getMaximumWindowMetrics().getBounds().width();
    }

    public static int getDeviceHeight() {
        return Application.getInstance().getSystemService(WindowManager.class).getMaximumWindowMetrics().getBounds().height();
    }

    /** The real screen's height: the whole display's, as getDeviceHeight gives it. */
    public static int getRealScreenHeight() {
        return getDeviceHeight();
    }

    /** The room left at the bottom of the screens in editing, which the editing entry takes. */
    public static int getWorkspaceIndicatorMarginBottomInEditMode() {
        return Application.getInstance().getResources().getDimensionPixelSize(R.dimen.workspace_indicator_margin_bottom_in_edit_mode);
    }

    /** The height of a row of screen thumbnails where the screens' indicator shows. */
    public static int getWorkspaceIndicatorThumbnailHeight() {
        return Application.getInstance().getResources().getDimensionPixelSize(R.dimen.workspace_indicator_thumbnail_height);
    }

    /**
     * How much lower the screens start in editing on a display with a notch: the top safe inset
     * of the display cutout under the running launcher's window (0 with no notch or launcher).
     */
    public static int getNotchEditModePaddingTopDelta() {
        Launcher launcher = Application.getLauncher();
        WindowInsets insets = launcher == null ? null : launcher.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }

    public static boolean isScreenOrientationLandscape() {
        return Application.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Whether the home screen follows the device's rotation, as updateRotate last worked it out. */
    private static Boolean sIsRotatable;

    public static boolean isRotatable() {
        if (sIsRotatable == null) {
            updateRotate(Application.getInstance());
        }
        return sIsRotatable;
    }

    /** A tablet, or a foldable on its large screen, turns the home screen with it; a phone keeps it upright. */
    public static void updateRotate(Context context) {
        sIsRotatable = DeviceUtils.isTablet(context) || isInFoldLargeScreen(context);
    }

    public static boolean isInFoldDeviceLargeScreenMode(Launcher launcher) {
        return isInFoldLargeScreen(launcher);
    }

    public static boolean isInFoldDeviceLargeScreen(Context context) {
        return isInFoldLargeScreen(context);
    }

    /**
     * Whether the back gesture shows over the launcher while it is in editing (or another state
     * off the plain workspace): so when this app handles recents and the full-screen gestures
     * itself; otherwise the launcher's window focus alone decides (Launcher$NotifyBackGestureStatus).
     */
    public static boolean showBackGestureInEditingMode() {
        return isSupportRecentsAndFsGesture();
    }

    /**
     * Full-screen gestures navigate instead of the navigation-bar buttons: the system's forced
     * gesture flag, or Android's gesture navigation mode (2).
     */
    public static boolean usingFsGesture() {
        Context context = Application.getInstance();
        return Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0) != 0
                || Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0) == 2;
    }

    /**
     * This app is the system's recents provider, so it handles recents and the full-screen
     * gestures itself: the platform's configured recents component belongs to this package.
     */
    public static boolean isSupportRecentsAndFsGesture() {
        if (sIsSupportRecentsAndFsGesture == null) {
            Context context = Application.getInstance();
            Resources system = Resources.getSystem();
            int id = system.getIdentifier("config_recentsComponentName", "string", "android");
            String flattened = id != 0 ? system.getString(id) : null;
            ComponentName recents = TextUtils.isEmpty(flattened) ? null : ComponentName.unflattenFromString(flattened);
            sIsSupportRecentsAndFsGesture = recents != null && context.getPackageName().equals(recents.getPackageName());
        }
        return sIsSupportRecentsAndFsGesture;
    }

    /** Recents stays upright on a device whose home screen does not turn (a phone). */
    public static boolean isKeepRecentsViewPortrait() {
        return !isRotatable();
    }

    /** The system's screen pinning setting (System "lock_to_app_enabled") is on. */
    public static boolean isScreenPinningEnabled(Context context) {
        return Settings.System.getInt(context.getContentResolver(), "lock_to_app_enabled", 0) != 0;
    }

    /** Two apps share the screen in the small-window split's half mode. */
    public static boolean isInHalfSoscSplitMode() {
        return GestureSoscController.getInstance().isHalfSplitMode();
    }

    /**
     * The home settings show the navigation type (buttons or gestures) when this launcher
     * provides the full-screen gestures.
     */
    public static boolean isShowSystemNavTypePreferenceInMiuiSettings(Context context) {
        return isSupportRecentsAndFsGesture();
    }

    /**
     * The recents screen's layout (list or grid) can be chosen when this launcher provides the
     * recents screen, except on lite builds, whose recents has one layout.
     */
    public static boolean isSupportTaskStackViewLayoutStyle(Context context) {
        return isSupportRecentsAndFsGesture() && !DeviceUtils.isMiuiLiteV2();
    }

    /**
     * The minus-one screen is the domestic assistant's: domestic variant, assistant installed
     * and switched on (on until switched off).
     */
    public static boolean isUseChinaMinusScreen() {
        return !Build.IS_PELMELIO_LAUNCHER && ApplicationConfig.isAssistantInstalled()
                && MiuiSettings.System.getBoolean(Application.getInstance().getContentResolver(), "open_personal_assistant", true);
    }

    /**
     * The home screen's search bar is a feature of the domestic variant (the global variant
     * shows none, as the dock's search icon says too).
     */
    public static boolean isHomeSupportIconSearchBar(Context context) {
        return !Build.IS_PELMELIO_LAUNCHER;
    }

    /** The home screen shows its search bar; shown until switched off. */
    public static boolean isCurrentThemeSupportSearchBar(Context context) {
        return isHomeSupportSearchBar(context);
    }

    /** The app sliding up for global search opens (a package name). */
    public static String getSearchGestureProvider(Context context) {
        String provider = Settings.System.getString(context.getContentResolver(), "key_search_gesture_provider");
        return TextUtils.isEmpty(provider) ? GLOBAL_SEARCH_PACKAGE : provider;
    }

    /**
     * Sliding up on the home screen opens the global search (the switch of the home settings), as
     * the home screens' mode reads the gesture: the global search until another is stored.
     */
    public static boolean isGlobalSearchEnable(Context context) {
        return "global_search".equals(LauncherModeController.DESKTOP.getSlideUpGesture(context));
    }

    public static void setGlobalSearchEnable(Context context, boolean enable) {
        LauncherGestureController.putSystemString(context, "launcher_slideup_gesture", enable ? "global_search" : "no_action");
    }

    /**
     * The drawer's settings offer no easy (elderly) mode where the device has no elderly mode:
     * tablets and the large screen of foldables.
     */
    public static boolean isNeedRemoveEasyMode(Context context) {
        return Utilities.isPadDevice() || isInFoldLargeScreen(context);
    }

    /**
     * The device's time zone is the North American Pacific one (standard offset UTC-8).
     */
    public static boolean isWestCoast() {
        return TimeZone.getDefault().getRawOffset() == -TimeUnit.HOURS.toMillis(8);
    }

    /**
     * The grid size the user chose for the home screen, as the settings store it; null until one
     * is chosen.
     */
    public static String getCurrentScreenCells() {
        return Settings.System.getString(Application.getInstance().getContentResolver(), "miui_home_screen_cells_size");
    }

    /** The system shows its dark theme (night mode). */
    public static boolean isDarkMode() {
        return (Application.getInstance().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * The platform has a system-wide dark theme (night mode, Android 10 and later), so the
     * drawer's background can follow it.
     */
    public static boolean supportDarkMode() {
        return Utilities.ATLEAST_Q;
    }

    /**
     * The drawer's background colour mode and alpha as last applied; read from AllAppsSettingHelper
     * while unset (null, a negative alpha).
     */
    private static volatile AllAppsColorMode sAllAppsColorMode;
    private static volatile int sAllAppsBackgroundAlpha = -1;

    /** The drawer's background colour mode: the one applied, else following the system where it can. */
    public static AllAppsColorMode getAllAppsColorMode() {
        if (sAllAppsColorMode == null) {
            String name = AllAppsSettingHelper.getInstance().getColorMode();
            if (name != null) {
                sAllAppsColorMode = AllAppsColorMode.valueOf(name);
            } else {
                sAllAppsColorMode = supportDarkMode() ? AllAppsColorMode.SYSTEM
                        : AllAppsColorMode.LIGHT;
            }
        }
        return sAllAppsColorMode;
    }

    public static void setAllAppsColorMode(AllAppsColorMode colorMode) {
        sAllAppsColorMode = colorMode;
    }

    /** The drawer's background alpha, 0 (wallpaper only) to 255. */
    public static int getAllAppsBackgroundAlpha() {
        if (sAllAppsBackgroundAlpha < 0) {
            sAllAppsBackgroundAlpha = AllAppsSettingHelper.getInstance().getBackgroundAlpha();
        }
        return sAllAppsBackgroundAlpha;
    }

    public static void setAllAppsBackgroundAlpha(int alpha) {
        sAllAppsBackgroundAlpha = alpha;
    }

    public static int getCellCountX() {
        return getCellCount(0);
    }

    /** How many items the dock takes: one a column, as the dock row (HotSeats) has. */
    public static int getHotseatMaxCount() {
        return getCellCountX();
    }

    /** The app drawer's columns: as many as the home screen's. */
    public static int getCellCountXDrawerMode() {
        return getCellCountX();
    }

    /** How many recommended apps head the drawer: one row of it. */
    public static int getAllAppsRecommendCount() {
        return getCellCountXDrawerMode();
    }

    public static int getCellCountY() {
        return getCellCount(1);
    }

    /**
     * The grid size the user picks takes effect: when the screens shown have another grid, the
     * running launcher loads its items again onto screens of the new grid.
     */
    public static void confirmCellsCount(Context context) {
        Launcher launcher = Application.getLauncher();
        CellLayout screen = launcher == null ? null : launcher.getWorkspace().getCurrentCellLayout();
        if (screen != null && (screen.getCountX() != getCellCountX() || screen.getCountY() != getCellCountY())) {
            Log.i(TAG, "confirmCellsCount: " + getCellCountX() + "x" + getCellCountY());
            Application.getLauncherApplication(context).getModel().startLoader();
        }
    }

    /**
     * The home screen grid along one axis (0 columns, 1 rows): the size the user chose, as
     * "columns x rows" (e.g. "5x6"), else the current launcher mode's default.
     */
    private static int getCellCount(int axis) {
        String cells = getCurrentScreenCells();
        if (cells != null) {
            String[] parts = cells.split("x");
            try {
                if (parts.length == 2) {
                    return Integer.parseInt(parts[axis].trim());
                }
            } catch (NumberFormatException e) {
                Log.w(TAG, "bad screen cells size " + cells);
            }
        }
        Context context = Application.getInstance();
        LauncherCellCount count = LauncherModeController.getCurrentLauncherCellCountInstance();
        return axis == 0 ? count.getCellCountXDef(context) : count.getCellCountYDef(context);
    }

    /**
     * The id of the screen the default layout made the home screen, as recorded when that layout
     * was loaded; INVALIDATE_DEFAULT_SCREEN_ID when none was recorded.
     */
    public static long getDesignedDefaultScreenId(Context context) {
        Context storageContext = StorageContextGetter.getContext(context);
        return storageContext.getSharedPreferences(storageContext.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getLong(KEY_DESIGNED_DEFAULT_SCREEN_ID, INVALIDATE_DEFAULT_SCREEN_ID);
    }

    /**
     * Works the launcher icon size out again: the system's app icon size times the icon scale the
     * user chose.
     */
    public static void calcIconSize(Resources resources) {
        float scale = PreferenceUtils.getInstance().getIconSizeScale();
        int iconSize = resources.getDimensionPixelSize(android.R.dimen.app_icon_size);
        sIconWidth = Math.round(iconSize * scale);
        sIconHeight = sIconWidth;
        Log.d(TAG, "calcIconSize: " + sIconWidth + "x" + sIconHeight + " scale=" + scale);
    }

    /** The share of an icon's content height that its corners round off, with the system's own icons. */
    private static final float DEFAULT_ICON_RADIUS_RATIO = 0.23f;

    /** Text runs right to left in the current locale, so rows fill from the right. */
    public static boolean isLayoutRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /** The icons are the system's own: no theme overrides the launcher's values. */
    public static boolean isDefaultIcon() {
        return getThemeValues().mIntegers.isEmpty();
    }

    /** The corner radius of the content of an icon image of the given height, with the system's own icons. */
    public static float getDefaultIconRadius(Context context, int iconHeight) {
        return iconHeight * Utilities.getShortcutIconContentRation(context) * DEFAULT_ICON_RADIUS_RATIO;
    }

    /** The transparent edge around the content of an icon image of the given height. */
    public static int getIconImageViewPadding(Resources resources, int iconHeight) {
        return Math.round(iconHeight * (1 - Utilities.getShortcutIconContentRation(Application.getInstance())) / 2);
    }

    /**
     * Whether icons are drawn in the new shapes (the "new_icon" tweak of the mods settings): their
     * image then keeps a transparent edge of getIconImageViewPadding() on each side.
     */
    public static boolean isNewIcons() {
        return com.pelmelio.mods.getInt("new_icon") != 0;
    }

    /** The transparent edge around an icon's image with the new icon shapes, in pixels. */
    public static int getIconImageViewPadding() {
        return Application.getInstance().getResources().getDimensionPixelSize(R.dimen.icon_image_view_padding);
    }

    /**
     * The theme's overrides, looked up once: every integer resource of this app that an enabled
     * overlay of this package also defines.
     */
    public static synchronized ThemeValues getThemeValues() {
        if (sThemeValues == null) {
            sThemeValues = loadThemeValues(Application.getInstance());
        }
        return sThemeValues;
    }

    private static ThemeValues loadThemeValues(Context context) {
        ThemeValues values = new ThemeValues();
        OverlayManager overlayManager = context.getSystemService(OverlayManager.class);
        if (overlayManager == null) {
            return values;
        }
        List<OverlayInfo> overlays;
        try {
            overlays = overlayManager.getOverlayInfosForTarget(context.getPackageName(), Process.myUserHandle());
        } catch (RuntimeException e) {
            // The platform may keep its overlay state from this app; then no theme overrides count.
            Log.w(TAG, "loadThemeValues: overlays unavailable", e);
            return values;
        }
        Field[] integers = R.integer.class.getFields();
        PackageManager packageManager = context.getPackageManager();
        for (OverlayInfo overlay : overlays) {
            if (!overlay.isEnabled()) {
                continue;
            }
            String overlayPackage = overlay.getPackageName();
            Resources overlayResources;
            try {
                overlayResources = packageManager.getResourcesForApplication(overlayPackage);
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            for (Field field : integers) {
                int overlayId = overlayResources.getIdentifier(field.getName(), "integer", overlayPackage);
                if (overlayId == 0) {
                    continue;
                }
                try {
                    values.mIntegers.put(field.getInt(null), overlayResources.getInteger(overlayId));
                } catch (IllegalAccessException e) {
                    Log.w(TAG, "loadThemeValues: " + field.getName(), e);
                }
            }
        }
        return values;
    }

    /**
     * Finds out on the background thread whether an internet-capable network is up.
     */
    public static void checkIsNetworkConnectedAsync() {
        BackgroundThread.post(() -> {
            ConnectivityManager manager = Application.getInstance().getSystemService(ConnectivityManager.class);
            Network network = manager.getActiveNetwork();
            NetworkCapabilities capabilities = network != null ? manager.getNetworkCapabilities(network) : null;
            sIsNetworkConnected = capabilities != null
                    && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            Log.d(TAG, "checkIsNetworkConnectedAsync: connected=" + sIsNetworkConnected);
        });
    }

    /**
     * Keeps the enabled accessibility services that give feedback of a type in feedbackTypeMask
     * (AccessibilityServiceInfo.FEEDBACK_*).
     */
    public static boolean givesFeedbackOfType(int feedbackTypeMask, AccessibilityServiceInfo info) {
        return (info.feedbackType & feedbackTypeMask) != 0;
    }

    /**
     * Takes one entry of the enabled-services setting ("package/class") and adds it to
     * enabledServices when the installed accessibility service of that component gives feedback of
     * a type in feedbackTypeMask.
     */
    public static void addIfGivesFeedbackOfType(List enabledServices, int feedbackTypeMask, String flattenedComponent) {
        ComponentName component = ComponentName.unflattenFromString(flattenedComponent);
        if (component == null) {
            return;
        }
        AccessibilityManager manager = Application.getInstance().getSystemService(AccessibilityManager.class);
        for (AccessibilityServiceInfo info : manager.getInstalledAccessibilityServiceList()) {
            ServiceInfo serviceInfo = info.getResolveInfo().serviceInfo;
            if (component.equals(new ComponentName(serviceInfo.packageName, serviceInfo.name))) {
                if (givesFeedbackOfType(feedbackTypeMask, info)
                        && !enabledServices.contains(flattenedComponent)) {
                    enabledServices.add(flattenedComponent);
                }
                return;
            }
        }
    }

    /**
     * The deferred part of the system version check: remembers while the system runs a version
     * below 15, and once a later start finds 15 or newer after such a run, arms the one-time reset
     * of the values whose defaults changed with 15 (PreferenceUtils.setIsOnUpgradeMiui15). Its
     * writes commit at once, so it runs off the main thread.
     */
    public static void checkMiuiVersionUpgrade(Context context) {
        float version = Utilities.parseMiuiVersion(SystemProperties.get("ro.miui.ui.version.name", ""));
        if (version <= 0.0f) {
            // A system without a version name has nothing to upgrade from.
            return;
        }
        boolean wasBelow15 = PreferenceUtils.getBoolean(context, KEY_MIUI_VERSION_BELOW_15, false);
        if (version < 15.0f) {
            if (!wasBelow15) {
                PreferenceUtils.putBoolean(context, KEY_MIUI_VERSION_BELOW_15, true);
            }
        } else if (wasBelow15) {
            Log.i(TAG, "system upgraded to version " + version);
            PreferenceUtils.getInstance().setIsOnUpgradeMiui15(true);
            PreferenceUtils.putBoolean(context, KEY_MIUI_VERSION_BELOW_15, false);
        }
    }

    /**
     * Whether the device can share its mobile data (tethering): as the platform's setting
     * tether_supported says, else when it has a mobile network.
     */
    public static boolean isTetheringSupported() {
        Context context = Application.getInstance();
        boolean hasMobileNetwork = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
        return Settings.Global.getInt(context.getContentResolver(), "tether_supported", hasMobileNetwork ? 1 : 0) != 0;
    }
}
