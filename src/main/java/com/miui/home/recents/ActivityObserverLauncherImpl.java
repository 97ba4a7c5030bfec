/*
 * Keeps one process-wide object that holds the current top activity component and a list of
 * callbacks, and registers an activity observer with the system. Creating the singleton starts a
 * background handler thread and posts the object to it, so run does the registration on that
 * thread. Registration uses reflection: it tries the ActivityManager service first and the
 * ActivityTaskManager service only if that attempt returns false. The static accessors let the
 * observer object created at field setup reach the top activity field, the callback list and the
 * main-thread handler.
 */
package com.miui.home.recents;

import android.app.ActivityManager;
import android.app.IMiuiActivityObserver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class ActivityObserverLauncherImpl implements ActivityObserverLauncher, Runnable {
    /**
     * Volatile so that the double-checked locking in getInstance never hands a partly built
     * instance to another thread.
     */
    private static volatile ActivityObserverLauncherImpl instance;
    /**
     * addCallback guards this list with its own monitor, so any code that iterates it must hold
     * the same lock.
     */
    private final List<ActivityObserverLauncher$ActivityObserverCallback> mCallbacks = new ArrayList<>();
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final IMiuiActivityObserver mMiuiActivityObserver = new ActivityObserverLauncherImpl$TopActivityObserver(this);
    private ComponentName mTopActivity;

    public static ActivityObserverLauncherImpl getInstance() {
        // Checked again inside the lock because another thread may have created the instance
        // between the first check and taking the lock.
        if (instance == null) {
            synchronized (ActivityObserverLauncherImpl.class) {
                if (instance == null) {
                    instance = new ActivityObserverLauncherImpl();
                }
            }
        }
        return instance;
    }

    private ActivityObserverLauncherImpl() {
        HandlerThread handlerThread = new HandlerThread("activity_observer_thread", 10);
        handlerThread.start();
        // Posting this object makes run execute on the new thread, so the reflective registration
        // does not block the caller of getInstance.
        new Handler(handlerThread.getLooper()).post(this);
    }

    // Accessors used by the observer class ActivityObserverLauncherImpl$TopActivityObserver.
    static ComponentName setTopActivityOf(ActivityObserverLauncherImpl impl, ComponentName topActivity) {
        impl.mTopActivity = topActivity;
        return topActivity;
    }

    static List callbacksOf(ActivityObserverLauncherImpl impl) {
        return impl.mCallbacks;
    }

    static Handler mainHandlerOf(ActivityObserverLauncherImpl impl) {
        return impl.mMainHandler;
    }

    public ComponentName getTopActivity() {
        return this.mTopActivity;
    }

    public boolean clearTopActivityIfItIsLauncher() {
        // Only the class name is compared, so the component is cleared whenever its class equals
        // the Launcher class name, whatever its package. A null top activity returns false and
        // changes nothing.
        ComponentName componentName = this.mTopActivity;
        if (componentName == null || !TextUtils.equals(componentName.getClassName(), Launcher.class.getName())) {
            return false;
        }
        this.mTopActivity = null;
        return true;
    }

    public void clearTopActivity() {
        this.mTopActivity = null;
    }

    /**
     * Returns false when the service is missing or any reflective step throws, which sends
     * registerMiuiActivityObserver on to the task manager path.
     */
    private boolean registerActivityObserverInAMS(Context context, IMiuiActivityObserver observer) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
            if (activityManager == null) {
                Log.d("ActivityObserverLauncherImpl", "registerMiuiActivityObserver am = null");
                return false;
            }
            // getService is looked up on the runtime class of the ActivityManager, and the
            // observer is passed along with an empty Intent.
            Object service = activityManager.getClass().getDeclaredMethod("getService", new Class[0]).invoke(activityManager, new Object[0]);
            service.getClass().getDeclaredMethod("registerActivityObserver", IMiuiActivityObserver.class, Intent.class).invoke(service, observer, new Intent());
            Log.d("ActivityObserverLauncherImpl", "registerMiuiActivityObserver success");
            return true;
        } catch (Exception e) {
            Log.d("ActivityObserverLauncherImpl", "registerMiuiActivityObserver error", e);
            return false;
        }
    }

    private void registerActivityObserverInATMS(IMiuiActivityObserver observer) {
        try {
            Class<?> cls = Class.forName("android.app.ActivityTaskManager");
            // getService is static here, hence the null receiver. Failures are only logged and
            // nothing is returned.
            Object service = cls.getDeclaredMethod("getService", new Class[0]).invoke(null, new Object[0]);
            service.getClass().getDeclaredMethod("registerActivityObserver", IMiuiActivityObserver.class, Intent.class).invoke(service, observer, new Intent());
            Log.d("ActivityObserverLauncherImpl", "registerForAtLeastAndroidS success");
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Log.d("ActivityObserverLauncherImpl", "registerForAtLeastAndroidS error", e);
        }
    }

    public void registerMiuiActivityObserver(Context context, IMiuiActivityObserver observer) {
        if (!registerActivityObserverInAMS(context, observer)) {
            registerActivityObserverInATMS(observer);
        }
    }

    public void addCallback(ActivityObserverLauncher$ActivityObserverCallback activityObserverCallback) {
        synchronized (this.mCallbacks) {
            this.mCallbacks.add(activityObserverCallback);
        }
    }

    @Override
    public void run() {
        registerMiuiActivityObserver(Application.getInstance(), this.mMiuiActivityObserver);
    }
}
