package com.xiaomi.dist.handoff.system;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.RemoteException;

import com.xiaomi.dist.appmeta.AppMetaProvider;
import com.xiaomi.dist.common.DeviceType;
import com.xiaomi.dist.common.ResultDescriptor;
import com.xiaomi.dist.handoff.IHandoffControlService;
import com.xiaomi.dist.handoff.IHandoffControlService$Stub;
import com.xiaomi.dist.handoff.IRelayCallBack$Stub;
import com.xiaomi.dist.handoff.parcel.DeviceSummary;
import com.xiaomi.dist.handoff.parcel.LocalHandoffTask;
import com.xiaomi.dist.handoff.system.callback.ActiveLocalHandoffTaskListener;
import com.xiaomi.dist.handoff.system.callback.TransferSessionToLocalCallback;
import com.xiaomi.dist.utils.ExecutorHelper$TaskHolder;
import com.xiaomi.dist.utils.Log;
import com.xiaomi.dist.utils.ServiceExecutor;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Talks to the handoff service (bound on demand through a ServiceExecutor) for one console: the
 * active local tasks (with their apps' metadata from AppMetaProvider), one listener for them, and
 * bringing a session here. When the service dies the listener's registration is lost; when the
 * service announces it has started again (APP_HANDOFF_ON) the listener is registered anew.
 */
class HandoffController implements ServiceStartReceiver$Callback {
    private static final String TAG = "HandoffController";
    /** The handoff service: its app and the action it is bound with. */
    static final String SERVICE_PACKAGE = "com.xiaomi.dist";
    static final String SERVICE_ACTION = "com.xiaomi.dist.handoff.IHandoffControlService";
    /** How long one app's metadata may take to come from the provider. */
    private static final long APP_META_TIMEOUT_MS = 2000;
    private final Context mContext;
    private final ServiceExecutor<IHandoffControlService> mServiceExecutor;
    private volatile HandoffController$ListenerWrapper mListenerWrapper;
    private volatile int mListenerId = -1;
    private volatile boolean mReleased;

    HandoffController(Context context) {
        mContext = context;
        Intent intent = new Intent(SERVICE_ACTION).setPackage(SERVICE_PACKAGE);
        mServiceExecutor = new ServiceExecutor<>(context, intent, TAG, IHandoffControlService$Stub::asInterface, this::onServiceDied);
        ServiceStartReceiver.registerServiceStartCallback(context, this);
    }

    /** The service died: the listener's registration went with it until the service starts again. */
    private void onServiceDied() {
        Log.i(TAG, "handoff service died");
        mListenerId = -1;
    }

    @Override
    public void onServiceStart() {
        if (!mReleased) {
            restoreState();
        }
    }

    /** Binds the (restarted) service and registers the listener with it again. */
    void restoreState() {
        bindHandoffServiceAsync(new HandoffController$RestoreListener(this));
    }

    private void bindHandoffServiceAsync(ExecutorHelper$TaskHolder<IHandoffControlService> task) {
        mServiceExecutor.execute(task, new HandoffController$BindFailureHandler(this), null);
    }

    void onBindFailed(Throwable throwable) {
        Log.e(TAG, "bind handoff service failed", throwable);
        mListenerId = -1;
    }

    void restoreListener(IHandoffControlService service) {
        HandoffController$ListenerWrapper wrapper = mListenerWrapper;
        if (wrapper != null) {
            try {
                mListenerId = service.registerActiveLocalHandoffTaskListener(wrapper);
                Log.i(TAG, "listener restored: %d", mListenerId);
            } catch (RemoteException e) {
                onBindFailed(e);
            }
        }
    }

    CompletableFuture<ResultDescriptor<LocalHandoffTask[]>> queryActiveLocalHandoffTask() {
        CompletableFuture<ResultDescriptor<LocalHandoffTask[]>> future = new CompletableFuture<>();
        mServiceExecutor.execute(service -> future.complete(ResultDescriptor.success(fillAppMeta(service.queryActiveLocalHandoffTask()))),
                throwable -> future.complete(ResultDescriptor.failure(ResultDescriptor.CODE_FAILURE, throwable.getMessage())), null);
        return future;
    }

    /** The listener (replacing any earlier one) hears the active tasks on handler; the answer is its id. */
    CompletableFuture<ResultDescriptor<Integer>> registerLocalHandoffSessionListener(ActiveLocalHandoffTaskListener listener, Handler handler) {
        CompletableFuture<ResultDescriptor<Integer>> future = new CompletableFuture<>();
        HandoffController$ListenerWrapper wrapper = new HandoffController$ListenerWrapper(this, listener, handler);
        mListenerWrapper = wrapper;
        mServiceExecutor.execute(service -> {
            unregisterListener(service);
            mListenerId = service.registerActiveLocalHandoffTaskListener(wrapper);
            future.complete(ResultDescriptor.success(mListenerId));
        }, throwable -> future.complete(ResultDescriptor.failure(ResultDescriptor.CODE_FAILURE, throwable.getMessage())), null);
        return future;
    }

    void unregisterLocalHandoffSessionListener(ActiveLocalHandoffTaskListener listener) {
        HandoffController$ListenerWrapper wrapper = mListenerWrapper;
        if (wrapper == null || wrapper.listener != listener) {
            return;
        }
        mListenerWrapper = null;
        mServiceExecutor.execute(new HandoffController$UnregisterListener(this),
                HandoffController$LogUnregisterFailure.INSTANCE, null);
    }

    void unregisterListener(IHandoffControlService service) {
        if (mListenerId >= 0) {
            try {
                service.unregisterActiveLocalHandoffTaskListener(mListenerId);
            } catch (RemoteException e) {
                logUnregisterFailure(e);
            }
            mListenerId = -1;
        }
    }

    static void logUnregisterFailure(Throwable throwable) {
        Log.e(TAG, "unregisterLocalHandoffSessionListener failed", throwable);
    }

    /** Brings the task's session to this device; the callback hears how it ended. */
    void startTransferSessionToLocal(int handoffTaskId, TransferSessionToLocalCallback callback) {
        mServiceExecutor.execute(service -> service.startTransferSessionToLocal(handoffTaskId, new IRelayCallBack$Stub() {
            @Override
            public void onComplete(int result) {
                callback.onComplete(result);
            }

            @Override
            public void onError(int code, String reason) {
                callback.onError(code, reason);
            }
        }), HandoffController$LogTransferFailure.INSTANCE, null);
    }

    static void logTransferFailure(Throwable throwable) {
        Log.e(TAG, "startTransferSessionToLocal failed", throwable);
    }

    /** The active tasks again, to the listener, e.g. after an app was removed. */
    void refreshLocalHandoffTasks() {
        HandoffController$ListenerWrapper wrapper = mListenerWrapper;
        if (wrapper != null) {
            mServiceExecutor.execute(service -> wrapper.onLocalHandoffTaskUpdate(service.queryActiveLocalHandoffTask()),
                    throwable -> Log.e(TAG, "refresh failed", throwable), null);
        }
    }

    /**
     * Gives each task its app's metadata as the device it went to shows it (a phone's or a pad's
     * extension, the base metadata for others); a task whose metadata can't be had keeps none.
     */
    LocalHandoffTask[] fillAppMeta(LocalHandoffTask[] tasks) {
        if (tasks == null) {
            return null;
        }
        for (LocalHandoffTask task : tasks) {
            if (task == null) {
                continue;
            }
            try {
                task.setAppMeta(AppMetaProvider.query(mContext, task.getAppId(), appMetaTypeOf(task.getToDevice()))
                        .get(APP_META_TIMEOUT_MS, TimeUnit.MILLISECONDS));
            } catch (Exception e) {
                Log.w(TAG, "no app meta for " + task.getAppId(), e);
            }
        }
        return tasks;
    }

    private static int appMetaTypeOf(DeviceSummary device) {
        if (device == null) {
            return 0;
        }
        if (device.getDeviceType() == DeviceType.PHONE.asIntType()) {
            return 1;
        }
        return device.getDeviceType() == DeviceType.PAD.asIntType() ? 2 : 0;
    }

    void release() {
        mReleased = true;
        mServiceExecutor.release();
    }
}
