package com.miui.home.launcher.common;

import android.os.Looper;
import android.os.MessageQueue;

/**
 * Collects garbage the next time the main thread runs out of work (scheduled when the screen goes
 * off), once per scheduling. The collection itself runs on the background thread.
 */
public class GcIdler implements MessageQueue.IdleHandler {
    private boolean mScheduled;

    public void scheduleGcIdler() {
        if (!mScheduled) {
            mScheduled = true;
            Looper.getMainLooper().getQueue().addIdleHandler(this);
        }
    }

    public void unscheduleGcIdler() {
        if (mScheduled) {
            mScheduled = false;
            Looper.getMainLooper().getQueue().removeIdleHandler(this);
        }
    }

    @Override
    public boolean queueIdle() {
        mScheduled = false;
        BackgroundThread.post(MemoryUtils::forceGc);
        // Removed after one run; the next screen-off schedules it again.
        return false;
    }
}
