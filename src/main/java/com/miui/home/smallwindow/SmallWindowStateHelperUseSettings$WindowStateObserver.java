package com.miui.home.smallwindow;

import android.database.ContentObserver;
import android.os.Handler;

class SmallWindowStateHelperUseSettings$1 extends ContentObserver {
    final SmallWindowStateHelperUseSettings helper;
    
    SmallWindowStateHelperUseSettings$1(SmallWindowStateHelperUseSettings helper, Handler handler) {
        super(handler);
        this.helper = helper;
    }
    
    /**
     * Runs on the handler's thread. The settings read and the callbacks are moved to the
     * background executor.
     */
    @Override
    public void onChange(boolean selfChange) {
        this.helper.mBackgroundExecutor.submit(new SmallWindowStateHelperUseSettings$1$1(this));
    }
}
