package com.miui.maml;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Choreographer;

/**
 * Moves a scene on with the display's frames: while started and the root is not paused, each
 * vsync (Choreographer, on the main thread) sets the root's "time" (milliseconds since the start)
 * and asks for the scene to be drawn (onFrame). Start and stop may come from any thread.
 */
public class RenderVsyncUpdater implements Choreographer.FrameCallback {
    private final ScreenElementRoot mRoot;
    private final Runnable mOnFrame;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile boolean mRunning;
    private long mStartTime;

    public RenderVsyncUpdater(ScreenElementRoot root, Runnable onFrame) {
        mRoot = root;
        mOnFrame = onFrame;
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            mStartTime = SystemClock.elapsedRealtime();
            mHandler.post(new RenderVsyncUpdaterRunnable(this));
        }
    }

    public void stop() {
        mRunning = false;
    }

    public boolean isRunning() {
        return mRunning;
    }

    /** On the main thread: the next frame is asked for. */
    static void requestFrame(RenderVsyncUpdater updater) {
        updater.scheduleFrame();
    }

    private void scheduleFrame() {
        if (mRunning) {
            Choreographer.getInstance().removeFrameCallback(this);
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (!mRunning) {
            return;
        }
        if (!mRoot.isPaused()) {
            mRoot.putVariable("time", SystemClock.elapsedRealtime() - mStartTime);
            mOnFrame.run();
        }
        scheduleFrame();
    }
}
