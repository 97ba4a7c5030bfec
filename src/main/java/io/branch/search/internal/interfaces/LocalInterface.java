package io.branch.search.internal.interfaces;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.UserHandle;
import android.os.UserManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import io.branch.search.BranchLogger;
import io.branch.search.BranchSearch2;
import io.branch.search.LocalPackageDao;
import io.branch.search.LocalPackageRecord;
import io.branch.search.LocalSettings;
import io.branch.search.internal.sqlite.SQLiteDBInner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's side on the device: it keeps the local_packages table in step with the apps that
 * are installed (every profile of the user, as LauncherApps lists them) and runs the local
 * searches over it. All its work runs in order on one background thread (the delegate's
 * handler), so a search asked right after the start sees the first index.
 */
public class LocalInterface {
    private static final Object sLock = new Object();

    public final BranchSearch2 branchSearch;
    private final Delegate delegate;
    private final ManagedProfileReceiver profileReceiver;
    /**
     * Indexes the apps again each time the app comes to the foreground, so changes missed while
     * the process was in the background are picked up.
     */
    private final LifecycleEventObserver lifecycleObserver;
    private final PackagesCallback packagesCallback;

    public LocalInterface(BranchSearch2 branchSearch, SQLiteDBInner database) {
        this.branchSearch = branchSearch;
        this.delegate = new Delegate(branchSearch.getContext(), database.localPackageDao());
        this.profileReceiver = new ManagedProfileReceiver(this);
        this.packagesCallback = new PackagesCallback(delegate);
        this.lifecycleObserver = (owner, event) -> {
            if (event == Lifecycle.Event.ON_START) {
                delegate.getHandler().post(delegate::indexPackages);
            }
        };
    }

    public static Delegate getDelegate(LocalInterface localInterface) {
        return localInterface.delegate;
    }

    public static Object getLock() {
        return sLock;
    }

    /** The observer that ObserverReregistrar registers with the process lifecycle. */
    public static LifecycleObserver getLifecycleObserver(LocalInterface localInterface) {
        return localInterface.lifecycleObserver;
    }

    /**
     * Indexes the installed apps now, again whenever an app is added, changed or removed, and drops
     * the apps of a work profile that is removed.
     */
    public void start() {
        Context context = branchSearch.getContext();
        LauncherApps launcherApps = context.getSystemService(LauncherApps.class);
        if (launcherApps != null) {
            launcherApps.registerCallback(packagesCallback, delegate.getHandler());
        }
        context.registerReceiver(profileReceiver, new IntentFilter(Intent.ACTION_MANAGED_PROFILE_REMOVED),
                null, delegate.getHandler());
        delegate.getHandler().post(delegate::indexPackages);
        new Handler(Looper.getMainLooper()).post(new ObserverReregistrar(this));
    }

    /**
     * Undoes {@link #start}: the apps are no longer followed, and the local thread ends once the
     * work posted before is done.
     */
    public void stop() {
        Context context = branchSearch.getContext();
        LauncherApps launcherApps = context.getSystemService(LauncherApps.class);
        if (launcherApps != null) {
            launcherApps.unregisterCallback(packagesCallback);
        }
        context.unregisterReceiver(profileReceiver);
        new Handler(Looper.getMainLooper()).post(() -> ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleObserver));
        delegate.getHandler().getLooper().quitSafely();
    }

    /** Runs the work on the local thread, after the indexing asked for before it. */
    public void post(Runnable work) {
        delegate.getHandler().post(work);
    }

    /** The settings the remote configuration drives. */
    public LocalSettings settings() {
        return new LocalSettings(this);
    }

    public LocalPackageDao packages() {
        return delegate.dao;
    }

    /** The local thread's worker: indexing and profile removal. */
    public static class Delegate {
        private final Context context;
        private final LocalPackageDao dao;
        private final Handler handler;

        Delegate(Context context, LocalPackageDao dao) {
            this.context = context;
            this.dao = dao;
            HandlerThread thread = new HandlerThread("BranchLocalInterface");
            thread.start();
            this.handler = new Handler(thread.getLooper());
        }

        public Handler getHandler() {
            return handler;
        }

        /**
         * Stores each profile's launchable apps as installed (label from the launcher activity,
         * install and update times from the package manager; the first install date and the
         * uninstall count of a known app are kept), and marks apps that are gone as uninstalled.
         */
        public void indexPackages() {
            try {
                UserManager userManager = context.getSystemService(UserManager.class);
                LauncherApps launcherApps = context.getSystemService(LauncherApps.class);
                PackageManager packageManager = context.getPackageManager();
                long now = System.currentTimeMillis();
                for (UserHandle user : userManager.getUserProfiles()) {
                    long serial = userManager.getSerialNumberForUser(user);
                    Map<String, String> labels = new LinkedHashMap<>();
                    for (LauncherActivityInfo info : launcherApps.getActivityList(null, user)) {
                        String packageName = info.getComponentName().getPackageName();
                        if (!labels.containsKey(packageName)) {
                            CharSequence label = info.getLabel();
                            labels.put(packageName, label == null ? packageName : label.toString());
                        }
                    }
                    Map<String, LocalPackageRecord> known = new HashMap<>();
                    for (LocalPackageRecord record : dao.getAll()) {
                        if (record.userId != null && record.userId == serial) {
                            known.put(record.packageName, record);
                        }
                    }
                    List<LocalPackageRecord> records = new ArrayList<>();
                    for (Map.Entry<String, String> entry : labels.entrySet()) {
                        LocalPackageRecord old = known.remove(entry.getKey());
                        long firstInstalled = now;
                        long installed = now;
                        try {
                            PackageInfo packageInfo = packageManager.getPackageInfo(entry.getKey(), 0);
                            firstInstalled = packageInfo.firstInstallTime;
                            installed = packageInfo.lastUpdateTime;
                        } catch (PackageManager.NameNotFoundException e) {
                            // another profile's app: the times are those of this indexing
                        }
                        records.add(new LocalPackageRecord(entry.getKey(), serial, entry.getValue(),
                                old == null ? null : old.relabeledName, true,
                                old == null ? firstInstalled : old.firstInstalledDate, installed,
                                old == null ? 0 : old.uninstalledDate, old == null ? 0 : old.uninstallCount));
                    }
                    for (LocalPackageRecord gone : known.values()) {
                        records.add(gone.installed ? new LocalPackageRecord(gone.packageName, serial, gone.label,
                                gone.relabeledName, false, gone.firstInstalledDate, gone.installedDate, now,
                                gone.uninstallCount + 1) : gone);
                    }
                    dao.insertForUser(records, serial);
                }
            } catch (RuntimeException e) {
                BranchLogger.logException("LocalInterface.indexPackages", e);
            }
        }

        /**
         * A work profile was removed: the apps of every user that is no longer one of the
         * profiles go from the index (its serial number can't be asked for any more).
         */
        public void onManagedProfileRemoved(int userId) {
            UserManager userManager = context.getSystemService(UserManager.class);
            java.util.Set<Long> present = new java.util.HashSet<>();
            for (UserHandle user : userManager.getUserProfiles()) {
                present.add(userManager.getSerialNumberForUser(user));
            }
            java.util.Set<Long> gone = new java.util.LinkedHashSet<>();
            for (LocalPackageRecord record : dao.getAll()) {
                if (record.userId != null && !present.contains(record.userId)) {
                    gone.add(record.userId);
                }
            }
            dao.deleteByIds(new ArrayList<>(gone));
        }
    }

    /** Any change of the installed apps indexes them again. */
    private static class PackagesCallback extends LauncherApps.Callback {
        private final Delegate delegate;

        PackagesCallback(Delegate delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onPackageRemoved(String packageName, UserHandle user) {
            delegate.indexPackages();
        }

        @Override
        public void onPackageAdded(String packageName, UserHandle user) {
            delegate.indexPackages();
        }

        @Override
        public void onPackageChanged(String packageName, UserHandle user) {
            delegate.indexPackages();
        }

        @Override
        public void onPackagesAvailable(String[] packageNames, UserHandle user, boolean replacing) {
            delegate.indexPackages();
        }

        @Override
        public void onPackagesUnavailable(String[] packageNames, UserHandle user, boolean replacing) {
            delegate.indexPackages();
        }
    }
}
