/*
 * Carries split-screen state changes over Binder to a listener that may live in another process. A
 * caller turns an IBinder into this interface with Stub.asInterface: within the same process that
 * yields the Stub itself, otherwise a Proxy that writes each call's arguments into a Parcel after
 * the descriptor token and sends it as a one-way transaction. On the receiving side
 * Stub.onTransact checks the token, reads the fields back in exactly the order the Proxy wrote
 * them, and calls the matching abstract method that a subclass implements. Each method has a fixed
 * code from 1 to 4, so the Proxy and onTransact must agree on both codes and field order.
 */
package com.android.wm.shell.sosc;

import android.app.ActivityManager.RunningTaskInfo;
import android.graphics.Rect;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method returns void, and the Proxy sends each call without waiting, so a caller learns
 * nothing about how the listener handled it; a RemoteException here reports a failure to deliver
 * the call.
 */
public interface ISoScSplitScreenListener extends IInterface {
    /**
     * Any of the three Rects may be null, since each travels behind a presence marker and is
     * rebuilt as null on the other side.
     */
    void onPreSoScStateChanged(Rect topBounds, Rect bottomBounds, Rect fullBounds, int activityType, boolean visible, boolean focused, int dividerType, int floatingClip) throws RemoteException;

    /**
     * Either task info may be null, using the same presence-marker encoding as the Rects.
     */
    void onSoScStateChanged(Rect topBounds, Rect bottomBounds, Rect fullBounds, int dndRating, RunningTaskInfo taskInfo1, RunningTaskInfo taskInfo2, boolean relaunching, int dividerType, int floatingClip) throws RemoteException;

    void onStagePositionChanged(int stage, int position) throws RemoteException;

    void onTaskStageChanged(int taskId, int stage, boolean visible) throws RemoteException;

    public static abstract class Stub extends Binder implements ISoScSplitScreenListener {
        /**
         * The Proxy writes this token at the start of every call, and enforceInterface rejects a
         * Parcel whose token differs.
         */
        private static final String DESCRIPTOR = "com.android.wm.shell.sosc.ISoScSplitScreenListener";
        /**
         * onTransact and the Proxy compare and send these same values as literals, so changing a
         * code here means changing both of those places as well.
         */
        static final int TRANSACTION_onPreSoScStateChanged = 4;
        static final int TRANSACTION_onSoScStateChanged = 3;
        static final int TRANSACTION_onStagePositionChanged = 1;
        static final int TRANSACTION_onTaskStageChanged = 2;

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            // Registering under the descriptor lets queryLocalInterface find this object, so an
            // in-process caller of asInterface gets the Stub directly with no Parcel round trip.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local implementation when one is registered, and
         * otherwise a new Proxy wrapping the binder.
         */
        public static ISoScSplitScreenListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local object registered under this descriptor that does not implement the
            // interface is treated as remote and wrapped in a Proxy.
            if (iin == null || !(iin instanceof ISoScSplitScreenListener)) {
                return new Proxy(obj);
            }
            return (ISoScSplitScreenListener) iin;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                boolean flag = false;
                if (code == 2) {
                    data.enforceInterface(DESCRIPTOR);
                    int taskId = data.readInt();
                    int stage = data.readInt();
                    // Booleans travel as ints, and any nonzero value reads as true.
                    if (data.readInt() != 0) {
                        flag = true;
                    }
                    onTaskStageChanged(taskId, stage, flag);
                    return true;
                } else if (code == 3) {
                    data.enforceInterface(DESCRIPTOR);
                    // Each marker is read before its object: 1 means the Rect's fields follow,
                    // while 0 means null and no Rect data follows, which keeps every later field
                    // aligned.
                    Rect topBounds = data.readInt() != 0 ? Rect.CREATOR.createFromParcel(data) : null;
                    Rect bottomBounds = data.readInt() != 0 ? Rect.CREATOR.createFromParcel(data) : null;
                    Rect fullBounds = data.readInt() != 0 ? Rect.CREATOR.createFromParcel(data) : null;
                    int dndRating = data.readInt();
                    RunningTaskInfo taskInfo1 = data.readInt() != 0 ? RunningTaskInfo.CREATOR.createFromParcel(data) : null;
                    RunningTaskInfo taskInfo2 = data.readInt() != 0 ? RunningTaskInfo.CREATOR.createFromParcel(data) : null;
                    if (data.readInt() != 0) {
                        flag = true;
                    }
                    // Java evaluates arguments left to right, so the two trailing readInt calls
                    // yield dividerType and then floatingClip, matching the Proxy's write order;
                    // moving them into locals must keep that order.
                    onSoScStateChanged(topBounds, bottomBounds, fullBounds, dndRating, taskInfo1, taskInfo2, flag, data.readInt(), data.readInt());
                    return true;
                } else if (code == 4) {
                    data.enforceInterface(DESCRIPTOR);
                    Rect topBounds = data.readInt() != 0 ? Rect.CREATOR.createFromParcel(data) : null;
                    Rect bottomBounds = data.readInt() != 0 ? Rect.CREATOR.createFromParcel(data) : null;
                    Rect fullBounds = data.readInt() != 0 ? Rect.CREATOR.createFromParcel(data) : null;
                    int activityType = data.readInt();
                    // The fifth field becomes the visible argument, and the sixth, read just below
                    // into flag, becomes focused.
                    boolean firstFlag = data.readInt() != 0;
                    if (data.readInt() != 0) {
                        flag = true;
                    }
                    onPreSoScStateChanged(topBounds, bottomBounds, fullBounds, activityType, firstFlag, flag, data.readInt(), data.readInt());
                    return true;
                } else if (code != 1598968902) { // IBinder.INTERFACE_TRANSACTION
                    return super.onTransact(code, data, reply, flags);
                } else {
                    // Answers the interface query with the descriptor so a remote caller can
                    // confirm which interface this binder implements.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            } else {
                data.enforceInterface(DESCRIPTOR);
                // Stage is read before position by the same left-to-right argument rule.
                onStagePositionChanged(data.readInt(), data.readInt());
                return true;
            }
        }

        private static class Proxy implements ISoScSplitScreenListener {
            /**
             * Every call is forwarded through this binder, and asBinder returns it so the proxy
             * can be passed on as the remote object.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override // com.android.wm.shell.sosc.ISoScSplitScreenListener
            public void onStagePositionChanged(int stage, int position) throws RemoteException {
                // Parcel.obtain takes a Parcel from a pool, and the finally block hands it back
                // even when transact throws.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(stage);
                    _data.writeInt(position);
                    // Flag 1 is IBinder.FLAG_ONEWAY, so transact returns without waiting for the
                    // listener, and no reply Parcel is passed.
                    this.mRemote.transact(1, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            @Override // com.android.wm.shell.sosc.ISoScSplitScreenListener
            public void onTaskStageChanged(int taskId, int stage, boolean visible) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(taskId);
                    _data.writeInt(stage);
                    _data.writeInt(visible ? 1 : 0);
                    this.mRemote.transact(2, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            @Override // com.android.wm.shell.sosc.ISoScSplitScreenListener
            public void onSoScStateChanged(Rect outTopBounds, Rect outBottomBounds, Rect outFullBounds, int outDndRating, RunningTaskInfo inTaskInfo1, RunningTaskInfo inTaskInfo2, boolean sceneTransitionRunning, int inDividerType, int inFloatingClip) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // i stays 0 unless sceneTransitionRunning is true, encoding the boolean as the
                    // 0 or 1 that the receiver reads for the relaunching argument.
                    int i = 0;
                    if (outTopBounds != null) {
                        _data.writeInt(1);
                        outTopBounds.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (outBottomBounds != null) {
                        _data.writeInt(1);
                        outBottomBounds.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (outFullBounds != null) {
                        _data.writeInt(1);
                        outFullBounds.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // The rating sits between the bounds and the task infos, which is where
                    // onTransact reads dndRating.
                    _data.writeInt(outDndRating);
                    if (inTaskInfo1 != null) {
                        _data.writeInt(1);
                        inTaskInfo1.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (inTaskInfo2 != null) {
                        _data.writeInt(1);
                        inTaskInfo2.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (sceneTransitionRunning) {
                        i = 1;
                    }
                    _data.writeInt(i);
                    _data.writeInt(inDividerType);
                    _data.writeInt(inFloatingClip);
                    // Code 3 is the onSoScStateChanged branch in onTransact.
                    this.mRemote.transact(3, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            @Override // com.android.wm.shell.sosc.ISoScSplitScreenListener
            public void onPreSoScStateChanged(Rect outTopBounds, Rect outBottomBounds, Rect outFullBounds, int inActivityType, boolean inPartialSplitState, boolean isRecentTaskBottomRight, int inDividerType, int inFloatingClip) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // i starts at 1 and is cleared only when isRecentTaskBottomRight is false, so
                    // the sixth field is 1 for true and 0 for false.
                    int i = 1;
                    if (outTopBounds != null) {
                        _data.writeInt(1);
                        outTopBounds.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (outBottomBounds != null) {
                        _data.writeInt(1);
                        outBottomBounds.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (outFullBounds != null) {
                        _data.writeInt(1);
                        outFullBounds.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(inActivityType);
                    // The receiver reads this fifth field as the visible argument.
                    _data.writeInt(inPartialSplitState ? 1 : 0);
                    if (!isRecentTaskBottomRight) {
                        i = 0;
                    }
                    _data.writeInt(i);
                    _data.writeInt(inDividerType);
                    _data.writeInt(inFloatingClip);
                    // Code 4 selects the onPreSoScStateChanged branch, which reads the same eight
                    // fields in this order.
                    this.mRemote.transact(4, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
