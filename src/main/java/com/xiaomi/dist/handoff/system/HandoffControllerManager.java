/*
 * Wraps one HandoffController, built from the given context, and passes queries, listener
 * registration, session transfer and release through to it. The first registration also registers
 * a PackageReceiver, and each removal it reports makes the controller refresh its local tasks.
 * Unregistering a listener, or calling close, unregisters that receiver and clears the field, so
 * the next registration creates a new one. The result of a registration is never handed back to
 * the caller; logRegisterResult only logs whether it succeeded or failed.
 */
package com.xiaomi.dist.handoff.system;

import android.content.Context;
import android.os.Handler;

import com.xiaomi.dist.common.ResultDescriptor;
import com.xiaomi.dist.handoff.parcel.LocalHandoffTask;
import com.xiaomi.dist.handoff.system.callback.ActiveLocalHandoffTaskListener;
import com.xiaomi.dist.handoff.system.callback.TransferSessionToLocalCallback;
import com.xiaomi.dist.utils.Log;

import java.util.concurrent.Future;

/**
 * What a HandoffConsole asks goes to its one HandoffController. While a listener is registered,
 * an app removed from the device has the listener hear the active tasks again (the removed app's
 * task goes).
 */
class HandoffControllerManager {
    private static final String TAG = "HandoffControllerManager";
    private final Context mContext;
    private final HandoffController mController;
    /**
     * Null before the first registration and again after unregisterPackageReceiver; the null check
     * in registerLocalHandoffSessionListener stops repeated registrations from adding a second
     * receiver.
     */
    private PackageReceiver mPackageReceiver;

    HandoffControllerManager(Context context) {
        mContext = context;
        mController = new HandoffController(context);
    }

    Future<ResultDescriptor<LocalHandoffTask[]>> queryActiveLocalHandoffTask() {
        return mController.queryActiveLocalHandoffTask();
    }

    void registerLocalHandoffSessionListener(ActiveLocalHandoffTaskListener listener, Handler handler) {
        if (mPackageReceiver == null) {
            mPackageReceiver = PackageReceiver.register(mContext, new HandoffControllerManager$PackageRemovedCallback(this));
        }
        // The future is not returned, so a failed registration shows up only as the error log
        // written by logRegisterResult.
        mController.registerLocalHandoffSessionListener(listener, handler)
                .whenComplete(new HandoffControllerManager$LogRegisterResult(this));
    }

    /**
     * The package name is not used; a removal of any package triggers the same full refresh of the
     * controller's tasks.
     */
    void onPackageRemoved(String packageName) {
        mController.refreshLocalHandoffTasks();
    }

    void logRegisterResult(ResultDescriptor result, Throwable throwable) {
        if (throwable != null) {
            Log.e(TAG, "register listener failed", throwable);
        } else {
            Log.i(TAG, "register listener: %s", result);
        }
    }

    void unregisterLocalHandoffSessionListener(ActiveLocalHandoffTaskListener listener) {
        mController.unregisterLocalHandoffSessionListener(listener);
        // The receiver is dropped on every unregistration, so removals are not watched again until
        // the next call to registerLocalHandoffSessionListener.
        unregisterPackageReceiver();
    }

    void startTransferSessionToLocal(int moduleId, TransferSessionToLocalCallback callback) {
        mController.startTransferSessionToLocal(moduleId, callback);
    }

    void close() {
        unregisterPackageReceiver();
        // The receiver is unregistered before the controller is released, so no later removal
        // broadcast can ask the released controller to refresh.
        mController.release();
    }

    private void unregisterPackageReceiver() {
        if (mPackageReceiver != null) {
            // Nulling the field after unregistering lets close and
            // unregisterLocalHandoffSessionListener both run this, in any order, without a second
            // unregisterReceiver, which throws for a receiver that is not registered.
            mContext.unregisterReceiver(mPackageReceiver);
            mPackageReceiver = null;
        }
    }
}
