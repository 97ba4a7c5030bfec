/*
 * Each method hands a Writer lambda to send, which goes through call: call writes the interface
 * token, lets the lambda add the arguments, transacts with the method's code and, for a call that
 * waits, rethrows any exception written into the reply. Every void method goes one way with no
 * reply; onGoingToRecentsLegacy, onStartingSplitLegacy and getSoScSplitInfo wait and read their
 * result from the reply, which they recycle. A nullable parcelable goes as a 0 or 1 flag followed
 * by the object, and the two-app start calls share writeSplit, which writes a task id as a bare
 * int but an intent, shortcut or transition in that flagged form.
 */
package com.android.wm.shell.sosc;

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
import android.window.RemoteTransition;

/**
 * Stand-in for the caller side of the shell's small-window split screen (ISoScSplitScreen.Stub.Proxy):
 * each call is written in the order ISoScSplitScreen$Stub reads it and sent with its code.
 */
public class ISoScSplitScreen$Stub$Proxy implements ISoScSplitScreen {
    private static final String DESCRIPTOR = "com.android.wm.shell.sosc.ISoScSplitScreen";
    private final IBinder mRemote;

    ISoScSplitScreen$Stub$Proxy(IBinder remote) {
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

    private static void writeOptional(Parcel data, Parcelable value) {
        if (value != null) {
            data.writeInt(1);
            value.writeToParcel(data, 0);
        } else {
            data.writeInt(0);
        }
    }

    /** A task id (Integer) as an int, else a parcelable that may be null. */
    private static void writeTaskOrParcelable(Parcel data, Object value) {
        if (value instanceof Integer) {
            data.writeInt((Integer) value);
        } else {
            writeOptional(data, (Parcelable) value);
        }
    }

    /** The two tasks (ids), intents or shortcuts of a split start and their options, as every start call writes them. */
    private static void writeSplit(Parcel data, Object first, Bundle options1, Object second, Bundle options2,
            int position, float splitRatio, Parcelable transition) {
        writeTaskOrParcelable(data, first);
        writeOptional(data, options1);
        writeTaskOrParcelable(data, second);
        writeOptional(data, options2);
        data.writeInt(position);
        data.writeFloat(splitRatio);
        writeOptional(data, transition);
    }

    @Override
    public void registerSoScSplitScreenListener(ISoScSplitScreenListener listener) throws RemoteException {
        send(2, d -> d.writeStrongBinder(listener != null ? listener.asBinder() : null));
    }

    @Override
    public void unregisterSoScSplitScreenListener(ISoScSplitScreenListener listener) throws RemoteException {
        send(3, d -> d.writeStrongBinder(listener != null ? listener.asBinder() : null));
    }

    @Override
    public void removeTaskFromStage(int taskId, int stage) throws RemoteException {
        send(5, d -> {
            d.writeInt(taskId);
            d.writeInt(stage);
        });
    }

    @Override
    public void exitSplitScreen(int toTopTaskId) throws RemoteException {
        send(6, d -> d.writeInt(toTopTaskId));
    }

    @Override
    public void startTask(int taskId, int position, Bundle options) throws RemoteException {
        send(8, d -> {
            d.writeInt(taskId);
            d.writeInt(position);
            writeOptional(d, options);
        });
    }

    @Override
    public void startShortcut(String packageName, String shortcutId, int position, Bundle options, UserHandle user) throws RemoteException {
        send(9, d -> {
            d.writeString(packageName);
            d.writeString(shortcutId);
            d.writeInt(position);
            writeOptional(d, options);
            writeOptional(d, user);
        });
    }

    @Override
    public void startIntent(PendingIntent intent, Intent fillInIntent, int position, Bundle options) throws RemoteException {
        send(10, d -> {
            writeOptional(d, intent);
            writeOptional(d, fillInIntent);
            d.writeInt(position);
            writeOptional(d, options);
        });
    }

    @Override
    public void startTasks(int taskId1, Bundle options1, int taskId2, Bundle options2, int position, float splitRatio, Parcelable remoteTransition) throws RemoteException {
        send(11, d -> writeSplit(d, taskId1, options1, taskId2, options2, position, splitRatio, remoteTransition));
    }

    @Override
    public void startTasksWithLegacyTransition(int taskId1, Bundle options1, int taskId2, Bundle options2, int position, float splitRatio, RemoteAnimationAdapter adapter) throws RemoteException {
        send(12, d -> writeSplit(d, taskId1, options1, taskId2, options2, position, splitRatio, adapter));
    }

    @Override
    public void startIntentAndTaskWithLegacyTransition(PendingIntent intent, Bundle options1, int taskId, Bundle options2, int position, float splitRatio, RemoteAnimationAdapter adapter) throws RemoteException {
        send(13, d -> writeSplit(d, intent, options1, taskId, options2, position, splitRatio, adapter));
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
    public void startShortcutAndTaskWithLegacyTransition(ShortcutInfo shortcut, Bundle options1, int taskId, Bundle options2, int position, float splitRatio, RemoteAnimationAdapter adapter) throws RemoteException {
        send(16, d -> writeSplit(d, shortcut, options1, taskId, options2, position, splitRatio, adapter));
    }

    @Override
    public void startIntentAndTask(PendingIntent intent, Bundle options1, int taskId, Bundle options2, int position, float splitRatio, Parcelable remoteTransition) throws RemoteException {
        send(17, d -> writeSplit(d, intent, options1, taskId, options2, position, splitRatio, remoteTransition));
    }

    @Override
    public void startShortcutAndTask(ShortcutInfo shortcut, Bundle options1, int taskId, Bundle options2, int position, float splitRatio, Parcelable remoteTransition) throws RemoteException {
        send(18, d -> writeSplit(d, shortcut, options1, taskId, options2, position, splitRatio, remoteTransition));
    }

    @Override
    public void startIntentsWithLegacyTransition(PendingIntent intent1, Bundle options1, PendingIntent intent2, Bundle options2, int position, float splitRatio, RemoteAnimationAdapter adapter) throws RemoteException {
        send(19, d -> writeSplit(d, intent1, options1, intent2, options2, position, splitRatio, adapter));
    }

    @Override
    public void startIntents(PendingIntent intent1, Bundle options1, PendingIntent intent2, Bundle options2, int position, float splitRatio, Parcelable remoteTransition) throws RemoteException {
        send(20, d -> writeSplit(d, intent1, options1, intent2, options2, position, splitRatio, remoteTransition));
    }

    @Override
    public void removeTaskFromSplit(int taskId) throws RemoteException {
        send(21, d -> d.writeInt(taskId));
    }

    @Override
    public void snapSplitToNextRatio(int direction) throws RemoteException {
        send(22, d -> d.writeInt(direction));
    }

    @Override
    public void setSplitRatio(float ratio) throws RemoteException {
        send(23, d -> d.writeFloat(ratio));
    }

    @Override
    public Bundle getSoScSplitInfo() throws RemoteException {
        Parcel reply = call(24, false, d -> { });
        try {
            return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void onGestureStart(int type) throws RemoteException {
        send(25, d -> d.writeInt(type));
    }

    @Override
    public void onGestureEnd(int type) throws RemoteException {
        send(26, d -> d.writeInt(type));
    }

    @Override
    public void updateDividerFixedState(boolean fixed) throws RemoteException {
        send(27, d -> d.writeInt(fixed ? 1 : 0));
    }

    @Override
    public void startSplitWithIntentsForMiui(PendingIntent intent1, PendingIntent intent2, Bundle options, RemoteTransition remoteTransition) throws RemoteException {
        send(28, d -> {
            writeOptional(d, intent1);
            writeOptional(d, intent2);
            writeOptional(d, options);
            writeOptional(d, remoteTransition);
        });
    }

    @Override
    public void onRecentsGestureEnd(int type, boolean toRecents) throws RemoteException {
        send(29, d -> {
            d.writeInt(type);
            d.writeBoolean(toRecents);
        });
    }
}
