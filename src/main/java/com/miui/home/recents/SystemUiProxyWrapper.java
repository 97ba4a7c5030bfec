package com.miui.home.recents;

import android.os.Bundle;
import android.util.Log;

import com.android.systemui.shared.recents.ISystemUiProxy;
import com.android.wm.shell.onehanded.IOneHanded;
import com.android.wm.shell.pip.IPip;
import com.android.wm.shell.recents.IRecentTasks;
import com.android.wm.shell.sosc.ISoScSplitScreen;
import com.android.wm.shell.splitscreen.ISplitScreenT;
import com.android.wm.shell.splitscreen.ISplitScreenU;
import com.android.wm.shell.transition.IShellTransitions;
import com.miui.home.launcher.Application;
import com.miui.home.recents.util.MainThreadInitializedObject;

/**
 * The launcher's side of system UI: holds the shell's binders that system UI hands over when it
 * initializes the recents service (TouchInteractionService$OverviewProxyBinder.onInitialize), one wrapper per
 * process, made on the main thread from the first bundle; and passes the launcher's requests
 * (assistant, screen pinning, the focused notification's animation) on to system UI.
 */
public class SystemUiProxyWrapper {
    private static final String TAG = "SystemUiProxyWrapper";

    public static final MainThreadInitializedObject<SystemUiProxyWrapper, Bundle> INSTANCE =
            new MainThreadInitializedObject<>(SystemUiProxyWrapper$WrapperProvider.INSTANCE);

    private IShellTransitions mShellTransitions;
    private boolean mFocusNotifyAnimating;
    private final ISystemUiProxy mSystemUiProxy = ISystemUiProxy.of(Application.getInstance());

    /** The wrapper this app makes: the one that also forgets system UI's proxies when it dies. */
    public static SystemUiProxyWrapper createWrapper(Bundle bundle) {
        return new MiuiSystemUiProxyWrapper();
    }

    /**
     * Takes the shell's proxies of the latest initialization: follows its recent tasks and keeps
     * its transitions; a binder the bundle lacks leaves a null proxy, and callers check for it.
     */
    public void setProxyByBundle(Bundle bundle, IPip pip, IOneHanded oneHanded, ISplitScreenU splitScreenU,
            ISplitScreenT splitScreenT, IRecentTasks recentTasks, ISoScSplitScreen soscSplitScreen,
            IShellTransitions shellTransitions) {
        if (recentTasks != null) {
            // The recents model reloads whenever the shell's recent tasks change.
            try {
                recentTasks.registerRecentTasksListener(new SystemUiProxyWrapper$RecentTasksListener(this));
            } catch (android.os.RemoteException e) {
                Log.w(TAG, "registerRecentTasksListener", e);
            }
        }
        mShellTransitions = shellTransitions;
        Log.d(TAG, "setProxyByBundle keys=" + (bundle == null ? null : bundle.keySet()));
    }

    public IShellTransitions getShellTransitions() {
        return mShellTransitions;
    }

    /** Tells system UI the launcher has started the focused notification's icon animation. */
    public void onFocusNotifyAnimStart() {
        mFocusNotifyAnimating = true;
        mSystemUiProxy.onFocusNotifyAnimStart();
    }

    /** Tells system UI the launcher's icon animation of the focused notification has ended. */
    public void onFocusNotifyAnimEnd() {
        mFocusNotifyAnimating = false;
        mSystemUiProxy.onFocusNotifyAnimEnd();
    }

    public boolean isFocusNotifyAnimating() {
        return mFocusNotifyAnimating;
    }

    /** How far the assistant swipe has come (0..1), for system UI to draw. */
    public void onAssistantProgress(float progress) {
        mSystemUiProxy.onAssistantProgress(progress);
    }

    public void onAssistantGestureCompletion() {
        mSystemUiProxy.onAssistantGestureCompletion();
    }

    public void startAssistant(Bundle args) {
        mSystemUiProxy.startAssistant(args);
    }

    /** How far the gesture line has been pulled up (0..1), for system UI to draw. */
    public void onGestureLineProgress(float progress) {
        mSystemUiProxy.onGestureLineProgress(progress);
    }

    /** The split screen's divider shows again (a gesture in split screen came back to the pair). */
    public void showDockDivider() {
        mSystemUiProxy.showDockDivider();
    }

    public void startScreenPinning(int taskId) {
        mSystemUiProxy.startScreenPinning(taskId);
    }

    public void stopScreenPinning() {
        mSystemUiProxy.stopScreenPinning();
    }
}
