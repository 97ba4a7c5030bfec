/*
 * Chooses which activity serves as overview and keeps the matching intents and controller helper
 * current. When this package's home activity is the default home, that activity is used; otherwise
 * RecentsActivity is used with a fallback helper. Targets are recomputed on preferred-activity
 * changes. While another home app is default, its package add, change and remove broadcasts are
 * also watched. The getters and updateOverviewTargets share the instance monitor, so readers never
 * see a half-updated set.
 */
package com.miui.home.recents;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.util.Log;
import android.util.SparseIntArray;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.common.Utilities;

import java.util.List;

public final class OverviewComponentObserver {
    /**
     * volatile is required for the double-checked locking in getInstance to publish a fully built
     * instance.
     */
    private static volatile OverviewComponentObserver INSTANCE = null;
    private ActivityControlHelper mActivityControlHelper;
    /**
     * Keyed by a component's hashCode. Only the constructor adds to it, with this package's home
     * activity, so any other component looks up as 0.
     */
    private final SparseIntArray mConfigChangesMap;
    private final Context mContext;
    private Intent mHomeIntent;
    private boolean mIsHomeAndOverviewSame;
    private final ComponentName mMyHomeComponent;
    private final BroadcastReceiver mOtherHomeAppUpdateReceiver;
    private final BroadcastReceiver mUserPreferenceChangeReceiver;
    /**
     * Package that mOtherHomeAppUpdateReceiver is currently registered for; null means that
     * receiver is not registered.
     */
    private String mUpdateRegisteredPackage;

    /**
     * Guards mOtherHomeAppUpdateReceiver registration together with mUpdateRegisteredPackage,
     * separately from the monitor used by the synchronized methods.
     */
    private final Object mOtherHomeAppUpdateReceiverRegisterLock;
    private Intent mOverviewIntent;

    private OverviewComponentObserver(Context context) {
        this.mUserPreferenceChangeReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                OverviewComponentObserver.this.updateOverviewTargets();
            }
        };
        this.mOtherHomeAppUpdateReceiver = new OverviewComponentObserver$OtherHomeAppUpdateReceiver(this);
        this.mOtherHomeAppUpdateReceiverRegisterLock = new Object();
        this.mConfigChangesMap = new SparseIntArray();
        this.mContext = context;
        Intent launcherActivity = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME").setPackage(this.mContext.getPackageName());
        // Construction requires this package to resolve a HOME activity, since activityInfo is
        // read from the result without a check.
        ActivityInfo activityInfo = context.getPackageManager().resolveActivity(launcherActivity, 0).activityInfo;
        this.mMyHomeComponent = new ComponentName(context.getPackageName(), activityInfo.name);
        this.mConfigChangesMap.append(this.mMyHomeComponent.hashCode(), activityInfo.configChanges);
        this.mContext.registerReceiver(this.mUserPreferenceChangeReceiver, new IntentFilter("android.intent.action.ACTION_PREFERRED_ACTIVITY_CHANGED"));
        // Computed at once, so every intent and the helper are set before any getter can be
        // called.
        updateOverviewTargets();
    }

    public static OverviewComponentObserver getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (OverviewComponentObserver.class) {
                if (INSTANCE == null) {
                    // Only the application context is stored, whatever context the first caller
                    // passes.
                    INSTANCE = new OverviewComponentObserver(context.getApplicationContext());
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns true if the recorded manifest configChanges of the component cover every changed
     * bit.
     */
    boolean canHandleConfigChanges(ComponentName daemonComponent, int configChanges) {
        // Orientation together with screen size changes are always handled
        if ((configChanges & 1152) == 1152) {
            return true;
        }
        int configAndroidManifest = this.mConfigChangesMap.get(daemonComponent.hashCode());
        // Example: a stored mask of 0b0011 accepts changes 0b0001 but rejects 0b0100, because
        // 0b0100 & ~0b0011 is nonzero. A missing entry reads as 0 and always rejects.
        if (configAndroidManifest == 0 || (configChanges & (configAndroidManifest ^ -1)) != 0) {
            return false;
        }
        return true;
    }

    public synchronized ActivityControlHelper getActivityControlHelper() {
        return this.mActivityControlHelper;
    }

    public synchronized Intent getHomeIntent() {
        return this.mHomeIntent;
    }

    public String getHomePackageName() {
        Intent homeIntent = getHomeIntent();
        // In the own-home case mHomeIntent is the overview intent, so this yields this package;
        // null is returned only when no intent or component is set.
        return (homeIntent == null || homeIntent.getComponent() == null) ? null : homeIntent.getComponent().getPackageName();
    }

    public ComponentName getMyHomeComponent() {
        return this.mMyHomeComponent;
    }

    public synchronized Intent getOverviewIntent() {
        return this.mOverviewIntent;
    }

    public synchronized boolean isHomeAndOverviewSame() {
        return this.mIsHomeAndOverviewSame;
    }

    public void onDestroy() {
    }

    public synchronized void updateOverviewTargets() {
        ComponentName defaultHome = Utilities.getCurrentDefaultHome();
        if (defaultHome == null) {
            defaultHome = this.mMyHomeComponent;
        }
        Log.e("OverviewComponentObserver", "updateOverviewTargets: defaultHome=" + defaultHome);
        // Cleared first so the own-home branch leaves it null and picks up the overview intent at
        // the end.
        this.mHomeIntent = null;
        ComponentName overviewComponent;
        String category;
        if (defaultHome == null || this.mMyHomeComponent.equals(defaultHome)) {
            overviewComponent = this.mMyHomeComponent;
            this.mActivityControlHelper = new LauncherActivityControllerHelper();
            this.mIsHomeAndOverviewSame = true;
            synchronized (this.mOtherHomeAppUpdateReceiverRegisterLock) {
                // Unregistering only when a package is recorded avoids calling unregisterReceiver
                // on a receiver that is not registered, which Android rejects with an exception.
                if (this.mUpdateRegisteredPackage != null) {
                    this.mContext.unregisterReceiver(this.mOtherHomeAppUpdateReceiver);
                    this.mUpdateRegisteredPackage = null;
                }
            }
            category = "android.intent.category.HOME";
        } else {
            // A resolver activity as default home only causes the home candidates to be logged; it
            // is still handled as another home app.
            if (defaultHome != null && defaultHome.getClassName() != null && defaultHome.getClassName().endsWith("MiuiResolverActivity")) {
                List<ResolveInfo> intents = Utilities.queryHomeIntents(this.mContext);
                if (intents != null) {
                    for (ResolveInfo resolveInfo : intents) {
                        if (resolveInfo == null || resolveInfo.activityInfo == null) {
                            Log.d("OverviewComponentObserver", "category home info: null");
                        } else {
                            Log.d("OverviewComponentObserver", "category home info: " + resolveInfo.activityInfo.packageName + "," + resolveInfo.activityInfo.name);
                        }
                    }
                }
            }
            overviewComponent = new ComponentName(this.mContext, RecentsActivity.class);
            this.mActivityControlHelper = new FallbackActivityControllerHelper();
            this.mIsHomeAndOverviewSame = false;
            this.mHomeIntent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME").setComponent(defaultHome);
            // Re-registers only when the default home's package differs, so repeated updates for
            // the same app keep a single registration.
            if (!defaultHome.getPackageName().equals(this.mUpdateRegisteredPackage)) {
                synchronized (this.mOtherHomeAppUpdateReceiverRegisterLock) {
                    if (this.mUpdateRegisteredPackage != null) {
                        this.mContext.unregisterReceiver(this.mOtherHomeAppUpdateReceiver);
                    }
                    this.mUpdateRegisteredPackage = defaultHome.getPackageName();
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.intent.action.PACKAGE_ADDED");
                    filter.addAction("android.intent.action.PACKAGE_CHANGED");
                    filter.addAction("android.intent.action.PACKAGE_REMOVED");
                    filter.addDataScheme("package");
                    filter.addDataSchemeSpecificPart(this.mUpdateRegisteredPackage, 0);
                    // The filter uses the package data scheme and is limited to the recorded
                    // package name.
                    this.mContext.registerReceiver(this.mOtherHomeAppUpdateReceiver, filter);
                }
            }
            category = "android.intent.category.DEFAULT";
        }
        BaseRecentsImpl recentsImpl = Application.getLauncherApplication().getRecentsImpl();
        if (recentsImpl != null) {
            // Lets the recents implementation know whether this launcher is the default home.
            recentsImpl.setIsUseMiuiHomeAsDefaultHome(this.mIsHomeAndOverviewSame);
        }
        // NEW_TASK is needed because the intent is started from a non-activity context. The
        // category is HOME for this package's home activity and DEFAULT for RecentsActivity.
        this.mOverviewIntent = new Intent("android.intent.action.MAIN").addCategory(category).setComponent(overviewComponent).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Utilities.ATLEAST_U) {
            this.mOverviewIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        }
        // In the own-home case the home and overview intents end up as the same object.
        if (this.mHomeIntent == null) {
            this.mHomeIntent = this.mOverviewIntent;
        }
    }

    public void updateOverviewTargetsPost() {
        // Runs the update on the background thread; the getters block only while it holds the
        // monitor.
        BackgroundThread.getHandler().post(this::updateOverviewTargets);
    }
}
