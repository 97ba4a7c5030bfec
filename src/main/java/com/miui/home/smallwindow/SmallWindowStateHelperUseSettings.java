/*
 * Tracks small-window (freeform) state through secure settings. init registers observers on
 * freeform_window_state and freeform_package_name and queues the first reads. Every refresh runs
 * on mBackgroundExecutor and updates cached fields. Queries such as isInSmallWindowMode and
 * isPkgInSmallWindowMode answer from that cache and fetch only the user id on demand. Mode flips
 * are reported to callbacks by the window state observer's task.
 */
package com.miui.home.smallwindow;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.ArraySet;
import android.util.Log;

import com.miui.home.library.utils.AsyncTaskExecutorHelper;

import java.util.Set;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import miui.app.MiuiFreeFormManager;

public class SmallWindowStateHelperUseSettings extends SmallWindowStateHelper {
    private Set<MiuiFreeFormManager.MiuiFreeFormStackInfo> mAllSmallWindowInfoSet;
    /**
     * Compared by isLastValidSmallWindowPackageName; starts empty and is otherwise written through
     * the static setter.
     */
    private String mLastValidSmallWindowPackageName;
    private Set<MiuiFreeFormManager.MiuiFreeFormStackInfo> mMiniSmallWindowInfoSet;
    private Set<MiuiFreeFormManager.MiuiFreeFormStackInfo> mNormalSmallWindowInfoSet;
    private String mSmallWindowPackageName = "";
    /**
     * Last freeform_window_state value read, -1 when the key is missing; any other value counts as
     * being in small-window mode.
     */
    private int mSmallWindowState;

    public SmallWindowStateHelperUseSettings() {
        this.mLastValidSmallWindowPackageName = "";
        this.mAllSmallWindowInfoSet = new ArraySet();
        this.mMiniSmallWindowInfoSet = new ArraySet();
        this.mNormalSmallWindowInfoSet = new ArraySet();
    }

    // Accessors used by the background tasks of this helper
    static String getSmallWindowPackageName(SmallWindowStateHelperUseSettings helper) {
        return helper.mSmallWindowPackageName;
    }

    /**
     * Returns the stored value so a caller can assign and use it in one expression.
     */
    static String setSmallWindowPackageName(SmallWindowStateHelperUseSettings helper, String smallWindowPackageName) {
        helper.mSmallWindowPackageName = smallWindowPackageName;
        return smallWindowPackageName;
    }

    static String setLastValidSmallWindowPackageName(SmallWindowStateHelperUseSettings helper, String lastValidSmallWindowPackageName) {
        helper.mLastValidSmallWindowPackageName = lastValidSmallWindowPackageName;
        return lastValidSmallWindowPackageName;
    }

    /**
     * Runs the query on the parallel executor and blocks the caller for at most 500 ms. On
     * timeout, interruption or a failing query, the task is cancelled with interruption and -10000
     * is returned instead.
     */
    private int getSmallWindowUserId() {
        FutureTask<Integer> futureTask = new FutureTask<>(new SmallWindowStateHelperUseSettings$SmallWindowUserIdQuery(this));
        AsyncTaskExecutorHelper.getParallelExecutor().execute(futureTask);
        try {
            int smallWindowUserId = futureTask.get(500, TimeUnit.MILLISECONDS).intValue();
            Log.d("SmallWindowStateHelper", "get smallWindow userId success " + smallWindowUserId);
            return smallWindowUserId;
        } catch (Exception e) {
            Log.e("SmallWindowStateHelper", "get smallWindow userId error :" + e);
            futureTask.cancel(true);
            // fallback when the user id could not be read in time
            return -10000;
        }
    }

    final void updateSmallWindowPackageNameInBackground() {
        this.mBackgroundExecutor.submit(new SmallWindowStateHelperUseSettings$UpdatePackageNameTask(this));
    }

    public boolean canEnterMiniSmallWindow() {
        return canEnterSmallWindow(-1, null, -1);
    }

    /**
     * The arguments are ignored: entry is allowed only while no small window is open, so the -1,
     * null, -1 passed by canEnterMiniSmallWindow change nothing.
     */
    public boolean canEnterSmallWindow(int windowMode, String packageName, int userId) {
        return !isInSmallWindowMode();
    }

    public Set<MiuiFreeFormManager.MiuiFreeFormStackInfo> getAllSmallWindows() {
        return this.mAllSmallWindowInfoSet;
    }

    @Override
    public Set<MiuiFreeFormManager.MiuiFreeFormStackInfo> getNormalSmallWindows() {
        return this.mNormalSmallWindowInfoSet;
    }

    @Override
    public void init(Context context, boolean isRestrictSystemApp, boolean isSmallscreenSpecialPadDevice, boolean isForceRestrictSmallWindow, boolean notifyMiniWindowToGoHome) {
        super.init(context, isRestrictSystemApp, isSmallscreenSpecialPadDevice, isForceRestrictSmallWindow, notifyMiniWindowToGoHome);
        // Each observer gets a Handler on the calling thread's looper, so its onChange runs there,
        // and it also watches the key's descendant URIs.
        context.getContentResolver().registerContentObserver(Settings.Secure.getUriFor("freeform_window_state"), true, new SmallWindowStateHelperUseSettings$WindowStateObserver(this, new Handler()));
        context.getContentResolver().registerContentObserver(Settings.Secure.getUriFor("freeform_package_name"), true, new SmallWindowStateHelperUseSettings$PackageNameObserver(this, new Handler()));
        updateSmallWindowStateInBackground();
        updateSmallWindowPackageNameInBackground();
    }

    @Override
    public boolean isInSmallWindowMode() {
        return this.mSmallWindowState != -1;
    }

    public boolean isLastValidSmallWindowPackageName(String packageName) {
        // Null or empty strings never match, even when both sides are empty.
        return !TextUtils.isEmpty(this.mLastValidSmallWindowPackageName) && !TextUtils.isEmpty(packageName) && this.mLastValidSmallWindowPackageName.equals(packageName);
    }

    public boolean isPkgInSmallWindowMode(int windowMode, String packageName, int userId) {
        return isPkgInSmallWindowMode(packageName, userId);
    }

    public boolean isPkgInSmallWindowMode(String packageName, int userId) {
        // The && order keeps the blocking user id lookup, which can take up to 500 ms, from
        // running unless the mode and package name already match.
        return isInSmallWindowMode() && TextUtils.equals(this.mSmallWindowPackageName, packageName) && getSmallWindowUserId() == userId;
    }

    public void updateSmallWindowState() {
        try {
            // If the read throws, the previous state stays and only an error is logged.
            this.mSmallWindowState = Settings.Secure.getInt(this.mContext.getContentResolver(), "freeform_window_state", -1);
            Log.d("SmallWindowStateHelper", "updateSmallWindowState, mSmallWindowState=" + this.mSmallWindowState);
        } catch (Exception e) {
            Log.e("SmallWindowStateHelper", "updateSmallWindowState error", e);
        }
    }

    public void updateSmallWindowStateInBackground() {
        this.mBackgroundExecutor.submit(new SmallWindowStateHelperUseSettings$UpdateStateTask(this));
    }
}
