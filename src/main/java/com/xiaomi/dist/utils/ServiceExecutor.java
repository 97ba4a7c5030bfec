/*
 * Binds lazily to the Android service named by an Intent and runs caller tasks against its binder
 * interface. It rebinds whenever the held binder is missing or no longer answers a ping. execute
 * hands work to the given Executor, or to ExecutorHelper.post when none is given. executeTask
 * checks that the service is alive, calls binderService to bind and wait, then passes the service
 * to the holder or reports failure through the exception handler. mService and mServiceConnection
 * are shared between callers and binder callbacks and guarded by BindState's lock, whose condition
 * setService signals to wake a waiting bind; release ends all further work.
 */
package com.xiaomi.dist.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class ServiceExecutor<T extends IInterface> {
    /**
     * Seconds binderService waits for a connection signal; it is passed together with
     * TimeUnit.SECONDS.
     */
    private static final Long SERVICE_BIND_TIME_OUT = 4L;
    private final AsInterface<T> mAsInterface;
    private final BindState mBindState;
    private final Context mContext;
    /**
     * Linked to each non-null binder stored by setService, so death of the remote process routes
     * to binderDied.
     */
    private final IBinder.DeathRecipient mDeath = () -> binderDied();
    private final Intent mIntent;
    /**
     * Caller's recipient, told only after binderDied has cleared a service that was actually held.
     */
    private final IBinder.DeathRecipient mRecipient;
    private T mService;
    private ServiceConnection mServiceConnection;
    private final String mTag;
    /**
     * Volatile so the unlocked checks in execute, executeTask and binderService see a release
     * without taking the lock.
     */
    private volatile boolean isReleased;

    public ServiceExecutor(final Context context, Intent intent, String tag, AsInterface<T> asInterface,
                           IBinder.DeathRecipient deathRecipient) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(intent);
        Objects.requireNonNull(tag);
        Objects.requireNonNull(asInterface);
        Objects.requireNonNull(deathRecipient);
        // Keeping the application context ties the binding to the process rather than to the
        // caller's component.
        mContext = context.getApplicationContext();
        mIntent = intent;
        mTag = tag;
        mAsInterface = asInterface;
        mRecipient = deathRecipient;
        mBindState = new BindState();
    }

    /**
     * Reached on binder death, on onServiceDisconnected and from handleException; clearing the
     * service here makes the next executeTask rebind.
     */
    private void binderDied() {
        Log.i(mTag, "binderDied()");
        IInterface iInterface = getService();
        if (iInterface != null) {
            iInterface.asBinder().unlinkToDeath(mDeath, 0);
            setService(null);
            mRecipient.binderDied();
        }
    }

    private void binderService() throws InterruptedException {
        // Checked again after taking the lock, because release may run while this thread waits for
        // it.
        if (isReleased) {
            return;
        }
        Log.d(mTag, "binderService()");
        mBindState.lock();
        try {
            if (isReleased) {
                return;
            }
            if (mService != null && mService.asBinder().pingBinder()) {
                Log.d(mTag, "already bind");
                return;
            }
            // When isBinding is already set, no new bind is started and this thread only waits on
            // the condition.
            if (!mBindState.isBinding()) {
                mBindState.setIsBinding(true);
                // The previous connection is unbound before being replaced, so the old binding is
                // not left open.
                if (mServiceConnection != null) {
                    mContext.unbindService(mServiceConnection);
                }
                mServiceConnection = new ServiceConnection() {
                    @Override // android.content.ServiceConnection
                    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                        Log.d(mTag, "onServiceConnected()");
                        setService(iBinder);
                    }

                    @Override // android.content.ServiceConnection
                    public void onServiceDisconnected(ComponentName componentName) {
                        Log.d(mTag, "onServiceDisconnected()");
                        binderDied();
                    }
                };
                mContext.bindService(mIntent, mServiceConnection, 1);
            }
            // Wait until setService signals the connection result or the timeout elapses
            boolean timeout = !mBindState.waitIsBinderCondition(SERVICE_BIND_TIME_OUT, TimeUnit.SECONDS);
            // waitIsBinderCondition returns false when no signal came within four seconds; the
            // caller then reads whatever mService holds, which may be null.
            Log.d(mTag, "bind service timeout:%s", timeout);
        } finally {
            // Cleared on every exit, including the early returns, so a failed or timed-out bind
            // does not block the next attempt.
            mBindState.setIsBinding(false);
            mBindState.unlock();
        }
    }

    private T getService() {
        mBindState.lock();
        try {
            return mService;
        } finally {
            mBindState.unlock();
        }
    }

    private void handleException(Throwable th) {
        Log.e(mTag, th.getMessage(), th);
        binderDied();
    }

    /**
     * Called with a binder from onServiceConnected and with null from binderDied; the finally
     * block signals even when linking fails, so a waiting bind always wakes.
     */
    private void setService(IBinder iBinder) {
        mBindState.lock();
        try {
            try {
                if (iBinder != null) {
                    // Linking before storing means a binder that is already dead throws here and
                    // goes to handleException instead of being stored.
                    iBinder.linkToDeath(mDeath, 0);
                    mService = mAsInterface.asInterface(iBinder);
                } else {
                    mService = null;
                }
            } catch (Exception e) {
                handleException(e);
            }
        } finally {
            mBindState.signalAllBinderCondition();
            mBindState.unlock();
        }
    }

    /**
     * Nothing is queued once the executor is released; the task itself rechecks that flag when it
     * runs.
     */
    public void execute(ExecutorHelper$TaskHolder<T> holder, ExecutorHelper$ExceptionHandler exceptionHandler,
                        Executor executor) {
        Objects.requireNonNull(holder);
        Objects.requireNonNull(exceptionHandler);
        if (isReleased) {
            return;
        }
        Runnable task = () -> executeTask(exceptionHandler, holder);
        if (executor != null) {
            executor.execute(task);
        } else {
            Objects.requireNonNull(task);
            ExecutorHelper.post(task::run);
        }
    }

    /**
     * May block up to the bind timeout; every failure, whether from the ping, the bind or the
     * task, goes to the exception handler instead of being thrown.
     */
    public void executeTask(ExecutorHelper$ExceptionHandler exceptionHandler, ExecutorHelper$TaskHolder taskHolder) {
        if (isReleased) {
            return;
        }
        IInterface service = getService();
        boolean alive;
        try {
            alive = service != null && service.asBinder().pingBinder();
        } catch (Exception e) {
            exceptionHandler.handleException(e);
            return;
        }
        if (!alive) {
            try {
                binderService();
                service = getService();
            } catch (Exception e) {
                exceptionHandler.handleException(e);
                return;
            }
        }
        try {
            // A timed-out or failed bind leaves service null and is reported as an
            // IllegalStateException.
            if (service == null) {
                exceptionHandler.handleException(new IllegalStateException("service is null,bind failed"));
            } else {
                taskHolder.onRun(service);
            }
        } catch (Exception e2) {
            exceptionHandler.handleException(e2);
        }
    }

    /**
     * Unbinds whenever a connection is held. Afterwards execute and
     * executeTask return without running the task.
     */
    public void release() {
        // Unlinking mDeath before unbinding keeps a later death of the remote process from calling
        // binderDied on a released executor.
        mBindState.lock();
        try {
            isReleased = true;
            ServiceConnection serviceConnection = mServiceConnection;
            IInterface iInterface = mService;
            if (serviceConnection != null) {
                if (iInterface != null) {
                    iInterface.asBinder().unlinkToDeath(mDeath, 0);
                }
                mContext.unbindService(serviceConnection);
            }
            mServiceConnection = null;
            mService = null;
        } finally {
            mBindState.unlock();
        }
    }

    /**
     * Turns the raw binder from onServiceConnected into T, for example a generated
     * Stub.asInterface method reference.
     */
    @FunctionalInterface
    public interface AsInterface<T> {
        T asInterface(IBinder iBinder);
    }

}
