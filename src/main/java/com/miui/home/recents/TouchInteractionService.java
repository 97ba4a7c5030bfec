package com.miui.home.recents;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Process;
import android.util.Log;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.recents.util.Executors;

/**
 * The recents service system UI binds (declared in the manifest): onBind hands out the overview
 * proxy binder (TouchInteractionService$OverviewProxyBinder), whose calls reach the recents side of the app
 * (BaseRecentsImpl, which works on the running Launcher). It keeps the system UI state flags
 * system UI last reported.
 */
public class TouchInteractionService extends Service {
    private static final String TAG = "TouchInteractionService";
    /** The bundle key under which onInitialize gets the shell's recent tasks binder. */
    public static final String KEY_EXTRA_SHELL_RECENT_TASKS = "extra_shell_recent_tasks";
    public static final Executors.MainThreadExecutor MAIN_THREAD_EXECUTOR = Executors.MAIN_EXECUTOR;
    /** Where the gesture windows' work runs: the main thread, in this app (isUseGesturePriorityThread). */
    public static final Executors.MainThreadExecutor GESTURE_EXECUTOR = Executors.MAIN_EXECUTOR;

    private static volatile int sSystemUiStateFlags;
    private final TouchInteractionService$OverviewProxyBinder mMyBinder = new TouchInteractionService$OverviewProxyBinder(this);
    /** Hears the user's unlock when the service starts before it (see onCreate). */
    private final TouchInteractionService$UserUnlockedReceiver mUserUnlockedReceiver = new TouchInteractionService$UserUnlockedReceiver(this);
    private boolean mUserUnlockedReceiverRegistered;
    private int mSystemUiStateFlags;

    /**
     * The recents side reads the user's tasks and settings, so it is set up once the user has
     * unlocked: at once when the user already has, else when the unlock broadcast comes.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        if (Utilities.isUserUnlocked(Process.myUserHandle())) {
            initWhenUserUnlocked();
        } else {
            registerReceiver(mUserUnlockedReceiver, new IntentFilter(Intent.ACTION_USER_UNLOCKED));
            mUserUnlockedReceiverRegistered = true;
        }
    }

    /** Sets up the recents side (the gesture windows follow the settings from then on). */
    private void initWhenUserUnlocked() {
        if (mUserUnlockedReceiverRegistered) {
            unregisterReceiver(mUserUnlockedReceiver);
            mUserUnlockedReceiverRegistered = false;
        }
        Log.d(TAG, "initWhenUserUnlocked");
        Application.getInstance().getRecentsImpl();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind " + intent);
        return mMyBinder;
    }

    @Override
    public void onDestroy() {
        if (mUserUnlockedReceiverRegistered) {
            unregisterReceiver(mUserUnlockedReceiver);
            mUserUnlockedReceiverRegistered = false;
        }
        super.onDestroy();
    }

    /** The system UI state flags of the latest report (0 before any). */
    public static int getSystemUiStateFlags() {
        return sSystemUiStateFlags;
    }

    /**
     * Whether gestures run their work on a thread of raised priority; this app runs them on the
     * main thread.
     */
    public static boolean isUseGesturePriorityThread() {
        return false;
    }

    /** The recents side the proxy's overview calls go to; made by the Application on first use. */
    public static BaseRecentsImpl recentsImplOf(TouchInteractionService service) {
        return Application.getInstance().getRecentsImpl();
    }

    public static int setSystemUiStateFlagsOf(TouchInteractionService service, int flags) {
        service.mSystemUiStateFlags = flags;
        return flags;
    }

    public static void onSystemUiFlagsChangedOf(TouchInteractionService service) {
        service.onSystemUiFlagsChanged();
    }

    public static void onInitializedOf(TouchInteractionService service, Runnable then) {
        service.onInitialized(then);
    }

    public static void initWhenUserUnlockedOf(TouchInteractionService service) {
        service.initWhenUserUnlocked();
    }

    /** Publishes the stored flags on the main thread and hands them to the recents side. */
    private void onSystemUiFlagsChanged() {
        sSystemUiStateFlags = mSystemUiStateFlags;
        BaseRecentsImpl recents = Application.getInstance().getRecentsImpl();
        if (recents != null) {
            recents.onSystemUiStateChanged(mSystemUiStateFlags);
        }
    }

    /** System UI's proxies are stored; then runs after, if given. */
    private void onInitialized(Runnable then) {
        Log.d(TAG, "initialized, flags=" + mSystemUiStateFlags);
        if (then != null) {
            then.run();
        }
    }
}
