/*
 * Reads the pull-down and slide-up gesture keys from whichever launcher mode
 * LauncherModeController reports as current, maps them to string resources for settings labels,
 * and carries out the pull-down action for a given Launcher. Static helpers store launcher values
 * in Settings.System under a common key prefix and keep a slide-up install flag in
 * PreferenceUtils. Feed checks combine the slide-up key with ApplicationConfig flags to decide how
 * the home feed may be opened. Instance methods resolve gestures through the Application singleton
 * rather than a passed Context.
 */
package com.miui.home.settings;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.miui.home.R;
import com.miui.home.launcher.AnalyticalDataCollector;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.ApplicationConfig;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.allapps.LauncherModeController;
import com.miui.home.launcher.common.PreferenceUtils;
import com.miui.home.launcher.common.Utilities;
import com.miui.launcher.utils.LauncherUtils;

import miuix.os.Build;

public class LauncherGestureController {
    private final Launcher mLauncher;

    public LauncherGestureController(Launcher launcher) {
        this.mLauncher = launcher;
    }

    /**
     * Both search keys share one label, which switches to a variant when
     * Build.IS_PELMELIO_LAUNCHER is set; c keeps its initial value when nothing matched, so an
     * unknown key yields gesture_hint_invalid. The key must not be null, since a switch on a null
     * String throws NullPointerException.
     */
    public static int getPullDownValue(Context context) {
        String key = getPullDownGesture(context);
        char c = 65535;
        switch (key) {
            case "global_search":
                c = 0;
                break;
            case "pull_down_global_search":
                c = 1;
                break;
            case "notification_bar":
                c = 2;
                break;
            case "no_action":
                c = 3;
                break;
        }
        if (c == 0 || c == 1) {
            return Build.IS_PELMELIO_LAUNCHER ? R.string.gesture_global_search_mme : R.string.gesture_global_search;
        }
        if (c == 2) {
            return R.string.gesture_notification_bar;
        }
        if (c != 3) {
            return R.string.gesture_hint_invalid;
        }
        return R.string.gesture_no_action;
    }

    /**
     * Unlike the pull-down mapping, an unknown key is not reported invalid: "content_center" and
     * any unmatched key both return gesture_default_show_all_apps_search, while "global_search"
     * and "no_action" get their own labels.
     */
    public static int getSlideUpValue(Context context) {
        String key = getSlideUpGesture(context);
        char c = 65535;
        // Branches on the key's hash first and confirms each candidate with equals, since distinct
        // strings can share a hash.
        int hashCode = key.hashCode();
        if (hashCode != -1253600828) {
            if (hashCode != 35080923) {
                if (hashCode == 212443764 && key.equals("no_action")) {
                    c = 2;
                }
            } else if (key.equals("content_center")) {
                c = 1;
            }
        } else if (key.equals("global_search")) {
            c = 0;
        }
        if (c == 0) {
            return R.string.gesture_global_search;
        }
        if (c != 1 && c == 2) {
            return R.string.gesture_no_action;
        }
        return R.string.gesture_default_show_all_apps_search;
    }

    /**
     * A null context, a missing entry or an empty stored string all return defVal.
     */
    public static String getSystemString(Context context, String key, String defVal) {
        if (context != null) {
            String newKey = formatKey(key);
            String value = Settings.System.getString(context.getContentResolver(), newKey);
            if (TextUtils.isEmpty(value)) {
                return defVal;
            }
            return value;
        }
        return defVal;
    }

    public static String getPullDownGesture(Context context) {
        return LauncherModeController.getCurrentMode().getPullDownGesture(context);
    }

    public static String getSlideUpGesture(Context context) {
        return LauncherModeController.getCurrentMode().getSlideUpGesture(context);
    }

    /**
     * Prefix shared by getSystemString and putSystemString, e.g. "slide_up" becomes
     * "com.miui.home.preferences.slide_up".
     */
    public static String formatKey(String key) {
        return String.format("com.miui.home.preferences.%s", new Object[]{key});
    }

    /**
     * Writes under the same prefixed key that getSystemString reads; with a null context the write
     * is skipped without any error.
     */
    public static void putSystemString(Context context, String key, String value) {
        if (context != null) {
            Settings.System.putString(context.getContentResolver(), formatKey(key), value);
        }
    }

    /**
     * Kept in PreferenceUtils rather than Settings.System; reads false until
     * putSlideUpAppInstalling stores a value.
     */
    public static boolean isSlideUpAppInstalling() {
        return PreferenceUtils.getInstance().getBoolean("slideup_app_installing", false);
    }

    public static void putSlideUpAppInstalling(boolean isInstalling) {
        PreferenceUtils.getInstance().putBoolean("slideup_app_installing", isInstalling);
    }

    /**
     * The feed can be shown only when it is installed, slide-up is set to "content_center" and the
     * launcher is in desktop mode.
     */
    private boolean isSupportShowHomeFeed() {
        return ApplicationConfig.isFeedInstalled() && isSlideUpContentCenter() && LauncherModeController.isDesktopMode();
    }

    public String getPullDownGesture() {
        return getPullDownGesture(Application.getInstance());
    }

    public String getSlideUpGesture() {
        return getSlideUpGesture(Application.getInstance());
    }

    public boolean isPullDownSearch() {
        return "global_search".equals(getPullDownGesture());
    }

    public boolean slideUpIsSearch() {
        return "global_search".equals(getSlideUpGesture());
    }

    public boolean isSlideUpContentCenter() {
        return "content_center".equals(getSlideUpGesture());
    }

    /**
     * Slide opening and gesture opening never hold together, since one requires the feed not
     * decoupled and the other requires it decoupled; both are false when, for example, the feed is
     * decoupled but overlay or module loading is available.
     */
    public boolean isSupportSlideOpenHomeFeed() {
        return isSupportShowHomeFeed() && !ApplicationConfig.isFeedSupportDecouple() && (ApplicationConfig.isFeedSupportOverlay() || ApplicationConfig.isFeedModuleLoaded());
    }

    public boolean isSupportGestureOpenHomeFeed() {
        return isSupportShowHomeFeed() && ApplicationConfig.isFeedSupportDecouple() && !ApplicationConfig.isFeedSupportOverlay() && !ApplicationConfig.isFeedModuleLoaded();
    }

    /**
     * Either search key only records the gesture for analytics, "no_action" just logs, and an
     * unrecognised key does nothing.
     */
    public void onPullDownAction() {
        String key = getPullDownGesture();
        Log.d("GestureController", "onAction key=" + key);
        char c = 65535;
        switch (key) {
            case "global_search":
                c = 0;
                break;
            case "pull_down_global_search":
                c = 1;
                break;
            case "notification_bar":
                c = 2;
                break;
            case "no_action":
                c = 3;
                break;
        }
        if (c == 0 || c == 1) {
            AnalyticalDataCollector.trackVerticalGesture(true);
        } else if (c != 2) {
            if (c == 3) {
                Log.i("GestureController", "KEY_NO_ACTION");
            }
        } else {
            // After expanding the status bar, the cancel of the touch sequence on the shortcut
            // menu layer is posted, so it runs on a later pass of the UI loop rather than inside
            // the current event handling.
            LauncherUtils.expandStatusBar(this.mLauncher);
            this.mLauncher.getShortcutMenuLayer().post(new Runnable() {
                public final void run() {
                    Utilities.cancelTouchEvent(LauncherGestureController.this.mLauncher.getShortcutMenuLayer());
                }
            });
            AnalyticalDataCollector.trackVerticalGesture(false);
        }
    }
}
