/*
 * Content observer for the freeform_package_name setting; each change, whatever selfChange is,
 * only asks the helper to refresh its cached package name on the background executor.
 */
package com.miui.home.smallwindow;

import android.database.ContentObserver;
import android.os.Handler;

class SmallWindowStateHelperUseSettings$PackageNameObserver extends ContentObserver {
    final SmallWindowStateHelperUseSettings helper;
    
    SmallWindowStateHelperUseSettings$PackageNameObserver(SmallWindowStateHelperUseSettings helper, Handler handler) {
        super(handler);
        this.helper = helper;
    }
    
    @Override
    public void onChange(boolean selfChange) {
        this.helper.updateSmallWindowPackageNameInBackground();
    }
}
