/*
 * Background task that rereads freeform_window_state and compares small-window mode before and
 * after the read. Registered callbacks are told only when the mode flips. They receive
 * !wasInSmallWindowMode, which is the new mode: going from -1 to 0 passes true. Callbacks run on
 * the executor thread.
 */
package com.miui.home.smallwindow;

import java.util.Iterator;

class SmallWindowStateHelperUseSettings$WindowStateObserver$NotifyStateChange implements Runnable {
    final SmallWindowStateHelperUseSettings$WindowStateObserver observer;
    
    SmallWindowStateHelperUseSettings$WindowStateObserver$NotifyStateChange(SmallWindowStateHelperUseSettings$WindowStateObserver observer) {
        this.observer = observer;
    }
    
    @Override
    public void run() {
        boolean wasInSmallWindowMode = this.observer.helper.isInSmallWindowMode();
        this.observer.helper.updateSmallWindowState();
        boolean isInSmallWindowMode = this.observer.helper.isInSmallWindowMode();
        if (wasInSmallWindowMode != isInSmallWindowMode) {
            Iterator iterator = this.observer.helper.mSmallWindowStateCallbacks.iterator();
            while (iterator.hasNext())
                ((SmallWindowStateHelper$SmallWindowStateCallback)iterator.next()).onEnterOrExitSmallWindow(!wasInSmallWindowMode);
        } 
    }
}
