/*
 * A thread that sets its own Android thread priority when it starts, then runs the given Runnable.
 */
package com.xiaomi.dist.utils;

class InnerThread extends Thread {
    private final int mPriority;

    InnerThread(Runnable runnable, int priority) {
        super(runnable);
        this.mPriority = priority;
    }

    @Override
    public final void run() {
        // Calling it inside run makes the priority apply to the new thread, not the one that
        // created it.
        android.os.Process.setThreadPriority(this.mPriority);
        super.run();
    }
}
