/*
 * Turns each ISplitScreenU call into one binder transaction on mRemote. The call helper obtains a
 * data parcel, writes the interface token and then the arguments through a Writer lambda, and
 * transacts. For a two-way call it obtains a reply and reads any remote exception from it before
 * returning it, and the data parcel is recycled in a finally block. The calls that take two tasks
 * share writeTail for the second task's fields. The two target-array methods go through targets,
 * which reads the returned array and then recycles the reply.
 */
package com.android.wm.shell.splitscreen;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.UserHandle;
import android.view.RemoteAnimationAdapter;
import android.view.RemoteAnimationTarget;

/**
 * Stand-in for the caller side of the shell's split screen (ISplitScreen.Stub.Proxy): each call is
 * written in the order ISplitScreenU$Stub reads it and sent with its code; all but the two
 * target-array calls are one-way.
 */
public class ISplitScreenU$Stub$Proxy implements ISplitScreenU {
    private static final String DESCRIPTOR = "com.android.wm.shell.splitscreen.ISplitScreen";
    private final IBinder mRemote;

    ISplitScreenU$Stub$Proxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    private interface Writer {
        void write(Parcel data);
    }

    private Parcel call(int code, boolean oneway, Writer writer) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = oneway ? null : Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            writer.write(data);
            mRemote.transact(code, data, reply, oneway ? IBinder.FLAG_ONEWAY : 0);
            if (reply != null) {
                reply.readException();
            }
            return reply;
        } finally {
            data.recycle();
        }
    }

    private void send(int code, Writer writer) throws RemoteException {
        call(code, true, writer);
    }

    /** A presence flag (0: null), then the object. */
    private static void opt(Parcel data, Parcelable value) {
        if (value != null) {
            data.writeInt(1);
            value.writeToParcel(data, 0);
        } else {
            data.writeInt(0);
        }
    }

    /** The second task of a split start, the position and ratio, as every two-task call writes them. */
    private static void writeTail(Parcel d, int taskId, Bundle options2, int position, float splitRatio,
            Parcelable transition, Parcelable instanceId) {
        d.writeInt(taskId);
        opt(d, options2);
        d.writeInt(position);
        d.writeFloat(splitRatio);
        opt(d, transition);
        opt(d, instanceId);
    }

    @Override
    public void registerSplitScreenListener(ISplitScreenListener listener) throws RemoteException {
        send(2, d -> d.writeStrongBinder(listener != null ? listener.asBinder() : null));
    }

    @Override
    public void unregisterSplitScreenListener(ISplitScreenListener listener) throws RemoteException {
        send(3, d -> d.writeStrongBinder(listener != null ? listener.asBinder() : null));
    }

    @Override
    public void removeFromSideStage(int taskId) throws RemoteException {
        send(5, d -> d.writeInt(taskId));
    }

    @Override
    public void exitSplitScreen(int toTopTaskId) throws RemoteException {
        send(6, d -> d.writeInt(toTopTaskId));
    }

    @Override
    public void exitSplitScreenOnHide(boolean exitSplitScreenOnHide) throws RemoteException {
        send(7, d -> d.writeInt(exitSplitScreenOnHide ? 1 : 0));
    }

    @Override
    public void startTask(int taskId, int position, Bundle options) throws RemoteException {
        send(8, d -> {
            d.writeInt(taskId);
            d.writeInt(position);
            opt(d, options);
        });
    }

    @Override
    public void startShortcut(String packageName, String shortcutId, int position, Bundle options, UserHandle user, Parcelable instanceId) throws RemoteException {
        send(9, d -> {
            d.writeString(packageName);
            d.writeString(shortcutId);
            d.writeInt(position);
            opt(d, options);
            opt(d, user);
            opt(d, instanceId);
        });
    }

    @Override
    public void startIntent(PendingIntent intent, int userId, Intent fillInIntent, int position, Bundle options, Parcelable instanceId) throws RemoteException {
        send(10, d -> {
            opt(d, intent);
            d.writeInt(userId);
            opt(d, fillInIntent);
            d.writeInt(position);
            opt(d, options);
            opt(d, instanceId);
        });
    }

    @Override
    public void startTasks(int taskId1, Bundle options1, int taskId2, Bundle options2, int position, float splitRatio, Parcelable remoteTransition, Parcelable instanceId) throws RemoteException {
        send(11, d -> {
            d.writeInt(taskId1);
            opt(d, options1);
            writeTail(d, taskId2, options2, position, splitRatio, remoteTransition, instanceId);
        });
    }

    @Override
    public void startTasksWithLegacyTransition(int taskId1, Bundle options1, int taskId2, Bundle options2, int position, float splitRatio, RemoteAnimationAdapter adapter, Parcelable instanceId) throws RemoteException {
        send(12, d -> {
            d.writeInt(taskId1);
            opt(d, options1);
            writeTail(d, taskId2, options2, position, splitRatio, adapter, instanceId);
        });
    }

    @Override
    public void startIntentAndTaskWithLegacyTransition(PendingIntent intent, int userId, Bundle options1, int taskId, Bundle options2, int position, float splitRatio, RemoteAnimationAdapter adapter, Parcelable instanceId) throws RemoteException {
        send(13, d -> {
            opt(d, intent);
            d.writeInt(userId);
            opt(d, options1);
            writeTail(d, taskId, options2, position, splitRatio, adapter, instanceId);
        });
    }

    private RemoteAnimationTarget[] targets(int code, RemoteAnimationTarget[] apps) throws RemoteException {
        Parcel reply = call(code, false, d -> d.writeTypedArray(apps, 0));
        try {
            return reply.createTypedArray(RemoteAnimationTarget.CREATOR);
        } finally {
            reply.recycle();
        }
    }

    @Override
    public RemoteAnimationTarget[] onGoingToRecentsLegacy(RemoteAnimationTarget[] apps) throws RemoteException {
        return targets(14, apps);
    }

    @Override
    public RemoteAnimationTarget[] onStartingSplitLegacy(RemoteAnimationTarget[] apps) throws RemoteException {
        return targets(15, apps);
    }

    @Override
    public void startShortcutAndTaskWithLegacyTransition(ShortcutInfo shortcut, Bundle options1, int taskId, Bundle options2, int position, float splitRatio, RemoteAnimationAdapter adapter, Parcelable instanceId) throws RemoteException {
        send(16, d -> {
            opt(d, shortcut);
            opt(d, options1);
            writeTail(d, taskId, options2, position, splitRatio, adapter, instanceId);
        });
    }

    @Override
    public void startIntentAndTask(PendingIntent intent, int userId, Bundle options1, int taskId, Bundle options2, int position, float splitRatio, Parcelable remoteTransition, Parcelable instanceId) throws RemoteException {
        send(17, d -> {
            opt(d, intent);
            d.writeInt(userId);
            opt(d, options1);
            writeTail(d, taskId, options2, position, splitRatio, remoteTransition, instanceId);
        });
    }

    @Override
    public void startShortcutAndTask(ShortcutInfo shortcut, Bundle options1, int taskId, Bundle options2, int position, float splitRatio, Parcelable remoteTransition, Parcelable instanceId) throws RemoteException {
        send(18, d -> {
            opt(d, shortcut);
            opt(d, options1);
            writeTail(d, taskId, options2, position, splitRatio, remoteTransition, instanceId);
        });
    }

    @Override
    public void startIntentsWithLegacyTransition(PendingIntent intent1, int userId1, ShortcutInfo shortcut1, Bundle options1, PendingIntent intent2, int userId2, ShortcutInfo shortcut2, Bundle options2, int position, float splitRatio, RemoteAnimationAdapter adapter, Parcelable instanceId) throws RemoteException {
        send(19, d -> {
            opt(d, intent1);
            d.writeInt(userId1);
            opt(d, shortcut1);
            opt(d, options1);
            opt(d, intent2);
            d.writeInt(userId2);
            opt(d, shortcut2);
            opt(d, options2);
            d.writeInt(position);
            d.writeFloat(splitRatio);
            opt(d, adapter);
            opt(d, instanceId);
        });
    }

    @Override
    public void startIntents(PendingIntent intent1, Bundle options1, PendingIntent intent2, Bundle options2, int position, float splitRatio, Parcelable remoteTransition, Parcelable instanceId) throws RemoteException {
        send(20, d -> {
            opt(d, intent1);
            opt(d, options1);
            opt(d, intent2);
            opt(d, options2);
            d.writeInt(position);
            d.writeFloat(splitRatio);
            opt(d, remoteTransition);
            opt(d, instanceId);
        });
    }
}
