/*
 * Keeps the launcher's current layout mode (desktop, drawer or elderly) as a cached static value,
 * and answers mode questions by comparing against three shared instances. The cache is filled by
 * enableAndResetCache, which reloads the mode from stored settings. The drawer and elderly setters
 * reload only when the requested state differs from the cached mode, and then notify Settings
 * search, the log, the Launcher and the event bus. A separate part builds a broadcast intent for
 * one fixed receiver once, caches it, and caches the receivers the package manager resolves for
 * it.
 */
package com.miui.home.launcher.allapps;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.MiuiHomeLog;
import com.miui.home.launcher.allapps.recommend.RecommendAppProviderManager;
import com.miui.home.launcher.common.PreferenceUtils;
import com.miui.home.launcher.common.messages.LauncherModeChangedMessage;
import com.miui.home.launcher.compat.LauncherCellCount;
import com.miui.home.launcher.oldman.ElderlyManUtils;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.home.settings.BaseSettingsSearchProvider;

import java.util.List;

public class LauncherModeController {
    /**
     * Null until enableAndResetCache first runs, so getCurrentMode returns null before then and
     * the no-argument checks return false.
     */
    private static LauncherMode sCurrentMode = null;
    /**
     * Mode checks compare by reference, and loadCurrentLauncherMode returns only these three
     * instances, so they are the only values the cache can hold.
     */
    public static final LauncherMode DESKTOP = new DesktopLauncherMode();
    public static final LauncherMode DRAWER = new DrawerLauncherMode();
    public static final LauncherMode ELDERLYMAN = new ElderlyManLauncherMode();
    private static boolean sJeejenBroadcastSend = false;
    private static List<ResolveInfo> sJeejenReceiverInfo;
    private static Intent sJeejenBroadcastIntent;

    public static boolean isDrawerMode() {
        return isDrawerMode(getCurrentMode());
    }

    public static boolean isDrawerMode(LauncherMode launcherMode) {
        return DRAWER == launcherMode;
    }

    public static boolean isDrawerMode(String mode) {
        return isMode(mode, DRAWER);
    }

    public static boolean isDesktopMode() {
        return isDesktopMode(getCurrentMode());
    }

    public static boolean isDesktopMode(LauncherMode launcherMode) {
        return DESKTOP == launcherMode;
    }

    public static boolean isElderlyManMode() {
        return isElderlyManMode(getCurrentMode());
    }

    public static boolean isElderlyManMode(LauncherMode launcherMode) {
        return ELDERLYMAN == launcherMode;
    }

    public static boolean isElderlyManMode(String mode) {
        return isMode(mode, ELDERLYMAN);
    }

    /**
     * Matches by mode name ignoring letter case; a null name gives false, because equalsIgnoreCase
     * returns false for null.
     */
    private static boolean isMode(String modeName, LauncherMode mode) {
        return mode.getModeName().equalsIgnoreCase(modeName);
    }

    public static void setDrawerModeEnable(Context context, boolean enabled) {
        boolean isDrawerMode = isDrawerMode(getCurrentMode());
        if (isDrawerMode != enabled) {
            // The preference must be written before onLauncherModeChanged, because the reload
            // inside it reads this preference to pick the new mode.
            PreferenceUtils.getInstance().setDrawerModeEnable(enabled);
            onLauncherModeChanged();
        }
        // Runs whether or not the mode changed, so every call registers or unregisters prediction
        // updates.
        if (enabled) {
            RecommendAppProviderManager.getInstance().registerPredictionUpdates();
        } else {
            RecommendAppProviderManager.getInstance().unRegisterPredictionUpdates();
        }
    }

    public static void setElderlyManModeEnable(boolean enabled) {
        boolean isElderlyManMode = isElderlyManMode(getCurrentMode());
        // Nothing is stored here: the reload in onLauncherModeChanged reads the elderly state
        // through ElderlyManUtils, so that state must already hold the new value when this is
        // called.
        if (isElderlyManMode != enabled) {
            onLauncherModeChanged();
        }
    }

    /**
     * The mode is reloaded first so the log line, the launcher callback and the posted message all
     * see the new mode. The message is posted only when a Launcher exists. The system Settings'
     * search is told in any case, as the entries it asks for depend on the mode.
     */
    private static void onLauncherModeChanged() {
        enableAndResetCache();
        BaseSettingsSearchProvider.sendBroadcastForUpdateSearchResult(Application.getInstance());
        MiuiHomeLog.log("LauncherModeController", "LauncherMode changed, new mode=" + sCurrentMode.getModeName());
        Launcher launcher = Application.getLauncher();
        if (launcher != null) {
            launcher.onLauncherModeChanged();
            AsyncTaskExecutorHelper.getEventBus().post(new LauncherModeChangedMessage(sCurrentMode.getModeName()));
        }
    }

    public static LauncherMode getCurrentMode() {
        return sCurrentMode;
    }

    /**
     * Builds a new array on each call, always in desktop, drawer, elderly order.
     */
    public static LauncherMode[] getAllModes() {
        return new LauncherMode[]{DESKTOP, DRAWER, ELDERLYMAN};
    }

    /**
     * Returns whether the reloaded mode is a different instance from the cached one; the first
     * call returns true, since the cache starts as null.
     */
    public static boolean enableAndResetCache() {
        LauncherMode prevLauncherMode = sCurrentMode;
        sCurrentMode = loadCurrentLauncherMode(Application.getInstance());
        return prevLauncherMode != sCurrentMode;
    }

    /**
     * Elderly mode takes priority over drawer mode: with both settings on the result is
     * ELDERLYMAN, and with neither on it is DESKTOP.
     */
    private static LauncherMode loadCurrentLauncherMode(Context context) {
        if (ElderlyManUtils.isElderlyManEnable(context)) {
            return ELDERLYMAN;
        }
        if (PreferenceUtils.getInstance().isDrawerModeEnable()) {
            return DRAWER;
        }
        return DESKTOP;
    }

    public static LauncherCellCount getCurrentLauncherCellCountInstance() {
        return getCurrentMode().getLauncherCellCountInstance();
    }

    public static boolean isJeejenBroadcastSend() {
        return sJeejenBroadcastSend;
    }

    public static void setJeejenBroadcastSend(boolean jeejenBroadcastSend) {
        sJeejenBroadcastSend = jeejenBroadcastSend;
    }

    private static Intent buildJeejenModeIntent() {
        Intent intent = new Intent();
        intent.setAction("com.xiaomi.action.DESKTOP_LAUNCH_ELDERLY_MODE");
        intent.setComponent(new ComponentName("com.xiaomi.misettings", "com.xiaomi.easymode.EasyModeReceiver"));
        intent.addFlags(268435456);
        return intent;
    }


    /**
     * Returns the cached receiver list, or runs the package-manager query and caches its result
     * when no list is stored yet.
     */
    public static List<ResolveInfo> getJeejenReceiverInfo() {
        List<ResolveInfo> list = sJeejenReceiverInfo;
        if (list == null) {
            Log.w("LauncherModeController", "jeejen broadcast receiver is null");
            list = queryJeejenReceiverInfo();
        }
        return list;
    }

    public static Intent getJeejenBroadcastIntent() {
        // Built once on first use, then reused by every later call and query.
        if (sJeejenBroadcastIntent == null) {
            sJeejenBroadcastIntent = buildJeejenModeIntent();
        }
        return sJeejenBroadcastIntent;
    }

    public static List<ResolveInfo> queryJeejenReceiverInfo() {
        Intent jeejenBroadcastIntent = getJeejenBroadcastIntent();
        sJeejenBroadcastIntent = jeejenBroadcastIntent;
        Log.d("LauncherModeController", "start querying receiver...");
        // Overwrites the cached list on each call, so calling this directly refreshes what
        // getJeejenReceiverInfo returns.
        sJeejenReceiverInfo = Application.getInstance().getPackageManager().queryBroadcastReceivers(jeejenBroadcastIntent, 1048576);
        Log.d("LauncherModeController", "jeejen broadcast receiver:" + sJeejenReceiverInfo);
        return sJeejenReceiverInfo;
    }
}
