package com.android.systemui.shared.recents.utilities;

/**
 * Stand-in for the system UI shared library's RemoteAnimationFinishCallbackManager: the one place
 * that keeps the finish callback of a running remote (app-to-home) animation so it can be run
 * early. No remote animation runs without system UI, so no callback is ever pending here.
 */
public class RemoteAnimationFinishCallbackManager {
    private static final RemoteAnimationFinishCallbackManager sInstance = new RemoteAnimationFinishCallbackManager();
    private Runnable mFinishCallback;

    /**
     * Whether a running window animation may be taken over by the next one (a launch continuing a
     * closing window, a closing one turned back into a launch) instead of the next one waiting.
     */
    public static final boolean USE_CONNECT_ANIM = true;
    private volatile boolean mConnectAnimRunning;
    private volatile boolean mQuickSwitchApp;

    public static RemoteAnimationFinishCallbackManager getInstance() {
        return sInstance;
    }

    /** True while the main (app-to-home) animation's finish callback is still pending. */
    public boolean mainAnimNoFinishClear() {
        return mFinishCallback != null;
    }

    /**
     * Runs before, then the pending finish callback (once, if there is one), then after; either
     * may be null. The flag says whether the caller goes on to start an app; with nothing of
     * system UI to tell, it changes nothing here.
     */
    public void executeFinishCallback(boolean launchApp, Runnable before, Runnable after) {
        if (before != null) {
            before.run();
        }
        executeFinishCallbackDirect();
        if (after != null) {
            after.run();
        }
    }

    /** True while the finish callback of an animation merged into a new transition is pending. */
    public boolean hasMergeFinishCallback() {
        return mFinishCallback != null;
    }

    /** Runs the pending finish callback, once, with nothing before or after. */
    public void executeFinishCallback() {
        executeFinishCallback(false, null, null);
    }

    /** Runs the pending finish callback now, once, if there is one. */
    public void executeFinishCallbackDirect() {
        Runnable callback = mFinishCallback;
        mFinishCallback = null;
        if (callback != null) {
            callback.run();
        }
    }

    /** Set while a window animation that took over another one runs; finishes wait for it. */
    public void setConnectAnimRunning(boolean running) {
        mConnectAnimRunning = running;
    }

    public boolean isConnectAnimRunning() {
        return mConnectAnimRunning;
    }

    /** Marks that the pending finish ends in a quick switch to another app, not in the launcher. */
    public void setQuickSwitchApp(boolean quickSwitchApp) {
        mQuickSwitchApp = quickSwitchApp;
    }
}
