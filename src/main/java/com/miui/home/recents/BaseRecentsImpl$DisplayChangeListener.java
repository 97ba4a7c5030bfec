package com.miui.home.recents;

import android.hardware.display.DisplayManager;

/**
 * Any added, removed or changed display calls updateDisplayCountOf with true; the display id is not used.
 */
class BaseRecentsImpl$DisplayChangeListener implements DisplayManager.DisplayListener {
    final BaseRecentsImpl this$0;

    BaseRecentsImpl$DisplayChangeListener(BaseRecentsImpl baseRecentsImpl) {
        this.this$0 = baseRecentsImpl;
    }

    public void onDisplayAdded(int displayId) {
        BaseRecentsImpl.updateDisplayCountOf(this.this$0, true);
    }

    public void onDisplayRemoved(int displayId) {
        BaseRecentsImpl.updateDisplayCountOf(this.this$0, true);
    }

    public void onDisplayChanged(int displayId) {
        BaseRecentsImpl.updateDisplayCountOf(this.this$0, true);
    }
}
