package com.miui.home.recents;

import android.hardware.display.DisplayManager;

/**
 * Any added, removed or changed display calls updateDisplayCountOf with true; the display id is not used.
 */
class BaseRecentsImpl$DisplayChangeListener implements DisplayManager.DisplayListener {
    final BaseRecentsImpl impl;

    BaseRecentsImpl$DisplayChangeListener(BaseRecentsImpl baseRecentsImpl) {
        this.impl = baseRecentsImpl;
    }

    public void onDisplayAdded(int displayId) {
        BaseRecentsImpl.updateDisplayCountOf(this.impl, true);
    }

    public void onDisplayRemoved(int displayId) {
        BaseRecentsImpl.updateDisplayCountOf(this.impl, true);
    }

    public void onDisplayChanged(int displayId) {
        BaseRecentsImpl.updateDisplayCountOf(this.impl, true);
    }
}
