package com.miui.launcher.common;

import android.content.pm.IPackageDeleteObserver;
import android.content.pm.PackageManager;

/**
 * Hears how a package delete through the package manager ended. The package manager reports to a
 * binder observer (IPackageDeleteObserver); this delegate hands its report on to
 * onPackageDeleted, where 1 (PackageManager.DELETE_SUCCEEDED) is success and any other code a
 * failure.
 */
public abstract class PackageDeleteObserverDelegate {
    private final IPackageDeleteObserver.Stub mObserver = new IPackageDeleteObserver.Stub() {
        @Override
        public void packageDeleted(String packageName, int returnCode) {
            onPackageDeleted(packageName, returnCode);
        }
    };

    public abstract void onPackageDeleted(String packageName, int result);

    /** Asks the package manager to delete the package (for the calling user); observer hears the end. */
    public static void deletePackage(PackageManager packageManager, String packageName, PackageDeleteObserverDelegate observer) {
        packageManager.deletePackage(packageName, observer.mObserver, 0);
    }
}
