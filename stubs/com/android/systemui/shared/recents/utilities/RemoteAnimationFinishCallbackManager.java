package com.android.systemui.shared.recents.utilities;

/**
 * Stand-in for the system UI shared library's RemoteAnimationFinishCallbackManager: the one place
 * that keeps the finish callback of a running remote (app-to-home) animation so it can be run
 * early. No remote animation runs without system UI, so no callback is ever pending here.
 */
public class RemoteAnimationFinishCallbackManager {
    private static final RemoteAnimationFinishCallbackManager sInstance = new RemoteAnimationFinishCallbackManager();
    private Runnable mFinishCallback;

    public static RemoteAnimationFinishCallbackManager getInstance() {
        return sInstance;
    }

    /** Runs the pending finish callback now, once, if there is one. */
    public void executeFinishCallbackDirect() {
        Runnable callback = mFinishCallback;
        mFinishCallback = null;
        if (callback != null) {
            callback.run();
        }
    }
}
