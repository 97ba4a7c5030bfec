/*
 * Content observer for freeform_window_state; onChange runs on its handler's thread and only
 * submits a NotifyStateChange task to the helper's background executor, so the settings read and
 * the callbacks happen off that thread.
 */
package com.miui.home.smallwindow;

import android.database.ContentObserver;
import android.os.Handler;

class SmallWindowStateHelperUseSettings$WindowStateObserver extends ContentObserver {
    final SmallWindowStateHelperUseSettings helper;
    
    SmallWindowStateHelperUseSettings$WindowStateObserver(SmallWindowStateHelperUseSettings helper, Handler handler) {
        super(handler);
        this.helper = helper;
    }
    
    @Override
    public void onChange(boolean selfChange) {
        this.helper.mBackgroundExecutor.submit(new SmallWindowStateHelperUseSettings$WindowStateObserver$NotifyStateChange(this));
    }
}
