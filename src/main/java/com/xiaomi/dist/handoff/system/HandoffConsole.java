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
 * Entry point for handoff queries and listeners. Every call is logged and then handed to one
 * HandoffControllerManager that lives until close().
 */
public class HandoffConsole {

    private final HandoffControllerManager mHandoffControllerManager;

    /**
     * Private, so instances come only from open(), which passes in the application context.
     */
    private HandoffConsole(Context context) {
        mHandoffControllerManager = new HandoffControllerManager(context);
    }

    /**
     * open a new HandoffConsole in the specified {@link Context}.
     *
     * @param context where the HandoffConsole opened.
     * @return a new HandoffConsole.
     */
    public static HandoffConsole open(Context context) {
        // Storing the application context rather than the caller's keeps a short-lived Activity
        // from being held for as long as the console lives.
        return new HandoffConsole(context.getApplicationContext());
    }

    /**
     * close the HandoffConsole and release resources.
     */
    public void close() {
        Log.i("HandoffConsole", "close");
        mHandoffControllerManager.close();
    }

    /**
     * find all active LocalHandoffTasks.
     *
     * @return a future with an array of active LocalHandoffTasks.
     */
    public Future<ResultDescriptor<LocalHandoffTask[]>> queryActiveLocalHandoffTask() {
        Log.i("HandoffConsole", "queryActiveLocalHandoffTask");
        return mHandoffControllerManager.queryActiveLocalHandoffTask();
    }

    /**
     * register a ActiveLocalHandoffTaskListener to observe changes of local handoff session.
     *
     * @param listener ActiveLocalHandoffTaskListener.
     * @param handler  Handler for the listener.
     */
    public void registerActiveLocalHandoffTaskListener(ActiveLocalHandoffTaskListener listener,
                                                       Handler handler) {
        Log.i("HandoffConsole", "registerActiveLocalHandoffTaskListener");
        mHandoffControllerManager.registerLocalHandoffSessionListener(listener, handler);
    }

    /**
     * start to transfer a session to local.
     *
     * @param moduleId the module.
     */
    public void startTransferSessionToLocal(int moduleId,
                                            TransferSessionToLocalCallback callback) {
        Log.i("HandoffConsole", "startTransferSessionToLocal");
        mHandoffControllerManager.startTransferSessionToLocal(moduleId, callback);
    }

    /**
     * unregister a ActiveLocalHandoffTaskListener added by
     * {@link #registerActiveLocalHandoffTaskListener(ActiveLocalHandoffTaskListener, Handler)}
     *
     * @param listener ActiveLocalHandoffTaskListener.
     */
    public void unregisterLocalHandoffTaskListener(ActiveLocalHandoffTaskListener listener) {
        Log.i("HandoffConsole", "unregisterLocalHandoffTaskListener");
        mHandoffControllerManager.unregisterLocalHandoffSessionListener(listener);
    }
}
