package com.miui.home.smallwindow;

import android.content.Context;

import com.miui.home.launcher.Application;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import miui.app.MiuiFreeFormManager;

/**
 * Whether small (freeform) windows are open, and which: one helper per process, made on first
 * use for the application and kept up to date from the system's settings
 * (SmallWindowStateHelperUseSettings). Its reads of the settings run on its own background
 * thread; callbacks hear when small window mode is entered or left.
 */
public abstract class SmallWindowStateHelper {
    private static SmallWindowStateHelper sInstance;

    protected Context mContext;
    final ExecutorService mBackgroundExecutor = Executors.newSingleThreadExecutor();
    final List<SmallWindowStateHelper$SmallWindowStateCallback> mSmallWindowStateCallbacks = new CopyOnWriteArrayList<>();

    public static synchronized SmallWindowStateHelper getInstance() {
        if (sInstance == null) {
            SmallWindowStateHelper helper = new SmallWindowStateHelperUseSettings();
            helper.init(Application.getInstance(), false, false, false, false);
            sInstance = helper;
        }
        return sInstance;
    }

    /**
     * Starts following the state for context's application. The flags (system apps restricted,
     * a small-screen special pad, small windows forced restricted, mini windows sent home) are the
     * device's small-window rules; none is set on this host.
     */
    public void init(Context context, boolean isRestrictSystemApp, boolean isSmallscreenSpecialPadDevice,
            boolean isForceRestrictSmallWindow, boolean notifyMiniWindowToGoHome) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public abstract boolean isInSmallWindowMode();

    /** The open small windows that are not minimized. */
    public abstract Set<MiuiFreeFormManager.MiuiFreeFormStackInfo> getNormalSmallWindows();
}
