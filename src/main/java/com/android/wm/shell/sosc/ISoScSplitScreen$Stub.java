/*
 * Receives Binder transactions for the split-screen interface and turns each one into a call on an
 * abstract method that a subclass implements in the serving process. A client first calls
 * asInterface, which returns the local object when caller and service share a process and
 * otherwise wraps the binder in a proxy. onTransact matches each transaction code to one method,
 * checks the interface token, then reads the arguments in the exact order the sender wrote them.
 * Of the method codes, only 14, 15 and 24 write a reply.
 */
package com.android.wm.shell.sosc;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.UserHandle;
import android.view.RemoteAnimationAdapter;
import android.view.RemoteAnimationTarget;
import android.window.RemoteTransition;

import com.android.hideapi.RemoteTransitionExpose;

/**
 * Extends Binder so the object can be passed across processes, and leaves the ISoScSplitScreen
 * methods abstract for the serving subclass to implement.
 */
public abstract class ISoScSplitScreen$Stub extends Binder implements ISoScSplitScreen {
    /**
     * Returns null for a null binder, so callers must check the result before using it.
     */
    public static ISoScSplitScreen asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        // queryLocalInterface yields an object only when the binder lives in the same process; the
        // instanceof check rejects an object registered under the same descriptor but of another
        // type.
        IInterface iin = obj.queryLocalInterface("com.android.wm.shell.sosc.ISoScSplitScreen");
        if (iin != null && (iin instanceof ISoScSplitScreen)) {
            return (ISoScSplitScreen) iin;
        }
        // A remote binder is wrapped in a proxy, so each call made through it becomes a
        // transaction delivered to onTransact in the serving process.
        return new ISoScSplitScreen$Stub$Proxy(obj);
    }

    /**
     * Reads a transition through the creator supplied by RemoteTransitionExpose instead of naming
     * a creator directly, and returns it typed only as Parcelable. The caller must already have
     * read the presence flag, because this method reads only the object body.
     */
    public static Parcelable getRemoteTransition(Parcel parcel) {
        Parcelable.Creator creator = RemoteTransitionExpose.getCreator();
        // When no creator is available it returns null and reads nothing further from the parcel.
        if (creator == null) {
            return null;
        }
        return (Parcelable) creator.createFromParcel(parcel);
    }

    /**
     * Each handled method code calls enforceInterface before reading any argument, so a parcel
     * written for another interface throws instead of being dispatched.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String descriptor = "com.android.wm.shell.sosc.ISoScSplitScreen";
        // Codes 2, 3, 5 and 6 are tested before the switch; codes 1, 4 and 7 match no branch and
        // reach the Binder base handling in the default case.
        if (code == 2) {
            data.enforceInterface(descriptor);
            registerSoScSplitScreenListener(ISoScSplitScreenListener.Stub.asInterface(data.readStrongBinder()));
            return true;
        } else if (code == 3) {
            data.enforceInterface(descriptor);
            unregisterSoScSplitScreenListener(ISoScSplitScreenListener.Stub.asInterface(data.readStrongBinder()));
            return true;
        } else if (code == 5) {
            data.enforceInterface(descriptor);
            // Java evaluates arguments left to right, so the first int the sender wrote becomes
            // the first argument; swapping the two reads would swap the two values.
            removeTaskFromStage(data.readInt(), data.readInt());
            return true;
        } else if (code == 6) {
            data.enforceInterface(descriptor);
            exitSplitScreen(data.readInt());
            return true;
        } else if (code != 1598968902) {
            switch (code) {
                case 8: {
                    data.enforceInterface(descriptor);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    Bundle _arg2 = null;
                    // A nullable parcelable is sent as an int flag followed by the object body; a
                    // flag of 0 means null and no body follows, while any other value means a body
                    // follows. For example, a sender passing a null Bundle writes only 0, and
                    // startTask receives null.
                    if (data.readInt() != 0) {
                        _arg2 = Bundle.CREATOR.createFromParcel(data);
                    }
                    startTask(_arg0, _arg1, _arg2);
                    return true;
                }
                case 9: {
                    data.enforceInterface(descriptor);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    int _arg2 = data.readInt();
                    Bundle _arg3 = null;
                    // The Bundle and the UserHandle each carry their own presence flag, so either
                    // one can be null independently of the other.
                    if (data.readInt() != 0) {
                        _arg3 = Bundle.CREATOR.createFromParcel(data);
                    }
                    UserHandle _arg4 = null;
                    if (data.readInt() != 0) {
                        _arg4 = UserHandle.CREATOR.createFromParcel(data);
                    }
                    startShortcut(_arg0, _arg1, _arg2, _arg3, _arg4);
                    return true;
                }
                case 10: {
                    data.enforceInterface(descriptor);
                    PendingIntent _arg0 = null;
                    if (data.readInt() != 0) {
                        _arg0 = PendingIntent.CREATOR.createFromParcel(data);
                    }
                    Intent _arg1 = null;
                    if (data.readInt() != 0) {
                        _arg1 = Intent.CREATOR.createFromParcel(data);
                    }
                    // The int sits between the Intent and the Bundle, so the reads must follow the
                    // sender's order exactly; reading it later would consume the Bundle's presence
                    // flag as this value.
                    int _arg2 = data.readInt();
                    Bundle _arg3 = null;
                    if (data.readInt() != 0) {
                        _arg3 = Bundle.CREATOR.createFromParcel(data);
                    }
                    startIntent(_arg0, _arg1, _arg2, _arg3);
                    return true;
                }
                case 11: {
                    data.enforceInterface(descriptor);
                    // Codes 11, 12, 13, 16, 17, 18, 19 and 20 share one layout: a first item (a
                    // task int, PendingIntent or ShortcutInfo) with its options Bundle, a second
                    // item with its options Bundle, an int, a float, and a transition or animation
                    // adapter.
                    int _arg0 = data.readInt();
                    Bundle _arg1 = null;
                    if (data.readInt() != 0) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    }
                    int _arg2 = data.readInt();
                    Bundle _arg3 = null;
                    if (data.readInt() != 0) {
                        _arg3 = Bundle.CREATOR.createFromParcel(data);
                    }
                    int _arg4 = data.readInt();
                    float _arg5 = data.readFloat();
                    // This code and codes 17, 18 and 20 read the last argument through
                    // getRemoteTransition, while codes 12, 13, 16 and 19 read a
                    // RemoteAnimationAdapter with its own creator.
                    Parcelable _arg6 = null;
                    if (data.readInt() != 0) {
                        _arg6 = getRemoteTransition(data);
                    }
                    startTasks(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    return true;
                }
                case 12: {
                    data.enforceInterface(descriptor);
                    int _arg0 = data.readInt();
                    Bundle _arg1 = null;
                    if (data.readInt() != 0) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    }
                    int _arg2 = data.readInt();
                    Bundle _arg3 = null;
                    if (data.readInt() != 0) {
                        _arg3 = Bundle.CREATOR.createFromParcel(data);
                    }
                    int _arg4 = data.readInt();
                    float _arg5 = data.readFloat();
                    RemoteAnimationAdapter _arg6 = null;
                    if (data.readInt() != 0) {
                        _arg6 = RemoteAnimationAdapter.CREATOR.createFromParcel(data);
                    }
                    // The first six arguments are read the same way as in code 11; only the last
                    // one is a RemoteAnimationAdapter instead of a transition.
                    startTasksWithLegacyTransition(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    return true;
                }
                case 13: {
                    data.enforceInterface(descriptor);
                    PendingIntent _arg0 = null;
                    if (data.readInt() != 0) {
                        _arg0 = PendingIntent.CREATOR.createFromParcel(data);
                    }
                    Bundle _arg1 = null;
                    if (data.readInt() != 0) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    }
                    int _arg2 = data.readInt();
                    Bundle _arg3 = null;
                    if (data.readInt() != 0) {
                        _arg3 = Bundle.CREATOR.createFromParcel(data);
                    }
                    int _arg4 = data.readInt();
                    float _arg5 = data.readFloat();
                    RemoteAnimationAdapter _arg6 = null;
                    if (data.readInt() != 0) {
                        _arg6 = RemoteAnimationAdapter.CREATOR.createFromParcel(data);
                    }
                    startIntentAndTaskWithLegacyTransition(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    return true;
                }
                case 14: {
                    data.enforceInterface(descriptor);
                    // createTypedArray reads a length and then each element with its own presence
                    // flag; a length of -1 yields a null array.
                    RemoteAnimationTarget[] _result = onGoingToRecentsLegacy(data.createTypedArray(RemoteAnimationTarget.CREATOR));
                    // writeNoException goes first so the caller can check for an error before it
                    // reads the result array.
                    reply.writeNoException();
                    // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the targets as a
                    // return value; a null result is written as length -1.
                    reply.writeTypedArray(_result, 1);
                    return true;
                }
                case 15: {
                    data.enforceInterface(descriptor);
                    // Same wire shape as code 14; only the method that receives the array differs.
                    RemoteAnimationTarget[] _result = onStartingSplitLegacy(data.createTypedArray(RemoteAnimationTarget.CREATOR));
                    reply.writeNoException();
                    reply.writeTypedArray(_result, 1);
                    return true;
                }
                case 16: {
                    data.enforceInterface(descriptor);
                    ShortcutInfo _arg0 = null;
                    if (data.readInt() != 0) {
                        _arg0 = ShortcutInfo.CREATOR.createFromParcel(data);
                    }
                    Bundle _arg1 = null;
                    if (data.readInt() != 0) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    }
                    int _arg2 = data.readInt();
                    Bundle _arg3 = null;
                    if (data.readInt() != 0) {
                        _arg3 = Bundle.CREATOR.createFromParcel(data);
                    }
                    int _arg4 = data.readInt();
                    float _arg5 = data.readFloat();
                    RemoteAnimationAdapter _arg6 = null;
                    if (data.readInt() != 0) {
                        _arg6 = RemoteAnimationAdapter.CREATOR.createFromParcel(data);
                    }
                    startShortcutAndTaskWithLegacyTransition(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    return true;
                }
                case 17: {
                    data.enforceInterface(descriptor);
                    PendingIntent _arg0 = null;
                    if (data.readInt() != 0) {
                        _arg0 = PendingIntent.CREATOR.createFromParcel(data);
                    }
                    Bundle _arg1 = null;
                    if (data.readInt() != 0) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    }
                    int _arg2 = data.readInt();
                    Bundle _arg3 = null;
                    if (data.readInt() != 0) {
                        _arg3 = Bundle.CREATOR.createFromParcel(data);
                    }
                    int _arg4 = data.readInt();
                    float _arg5 = data.readFloat();
                    Parcelable _arg6 = null;
                    if (data.readInt() != 0) {
                        _arg6 = getRemoteTransition(data);
                    }
                    startIntentAndTask(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    return true;
                }
                case 18: {
                    data.enforceInterface(descriptor);
                    ShortcutInfo _arg0 = null;
                    if (data.readInt() != 0) {
                        _arg0 = ShortcutInfo.CREATOR.createFromParcel(data);
                    }
                    Bundle _arg1 = null;
                    if (data.readInt() != 0) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    }
                    int _arg2 = data.readInt();
                    Bundle _arg3 = null;
                    if (data.readInt() != 0) {
                        _arg3 = Bundle.CREATOR.createFromParcel(data);
                    }
                    int _arg4 = data.readInt();
                    float _arg5 = data.readFloat();
                    Parcelable _arg6 = null;
                    if (data.readInt() != 0) {
                        _arg6 = getRemoteTransition(data);
                    }
                    startShortcutAndTask(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    return true;
                }
                case 19: {
                    data.enforceInterface(descriptor);
                    PendingIntent _arg0 = null;
                    if (data.readInt() != 0) {
                        _arg0 = PendingIntent.CREATOR.createFromParcel(data);
                    }
                    Bundle _arg1 = null;
                    if (data.readInt() != 0) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    }
                    PendingIntent _arg2 = null;
                    if (data.readInt() != 0) {
                        _arg2 = PendingIntent.CREATOR.createFromParcel(data);
                    }
                    Bundle _arg3 = null;
                    if (data.readInt() != 0) {
                        _arg3 = Bundle.CREATOR.createFromParcel(data);
                    }
                    int _arg4 = data.readInt();
                    float _arg5 = data.readFloat();
                    RemoteAnimationAdapter _arg6 = null;
                    if (data.readInt() != 0) {
                        _arg6 = RemoteAnimationAdapter.CREATOR.createFromParcel(data);
                    }
                    // Codes 19 and 20 differ only in the type of the last argument, so both must
                    // stay in step with the sender's write order.
                    startIntentsWithLegacyTransition(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    return true;
                }
                case 20: {
                    data.enforceInterface(descriptor);
                    PendingIntent _arg0 = null;
                    if (data.readInt() != 0) {
                        _arg0 = PendingIntent.CREATOR.createFromParcel(data);
                    }
                    Bundle _arg1 = null;
                    if (data.readInt() != 0) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    }
                    PendingIntent _arg2 = null;
                    if (data.readInt() != 0) {
                        _arg2 = PendingIntent.CREATOR.createFromParcel(data);
                    }
                    Bundle _arg3 = null;
                    if (data.readInt() != 0) {
                        _arg3 = Bundle.CREATOR.createFromParcel(data);
                    }
                    int _arg4 = data.readInt();
                    float _arg5 = data.readFloat();
                    Parcelable _arg6 = null;
                    if (data.readInt() != 0) {
                        _arg6 = getRemoteTransition(data);
                    }
                    startIntents(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    return true;
                }
                // Codes 21, 22, 23, 25, 26 and 29 carry only primitive arguments and write nothing
                // to the reply.
                case 21:
                    data.enforceInterface(descriptor);
                    removeTaskFromSplit(data.readInt());
                    return true;
                case 22:
                    data.enforceInterface(descriptor);
                    snapSplitToNextRatio(data.readInt());
                    return true;
                case 23:
                    data.enforceInterface(descriptor);
                    // The ratio is passed through as read, with no range check here; any bounds
                    // are left to setSplitRatio.
                    setSplitRatio(data.readFloat());
                    return true;
                case 24: {
                    data.enforceInterface(descriptor);
                    // The returned Bundle uses the same presence convention as the arguments: 1
                    // followed by the body, or 0 alone when it is null.
                    Bundle _result = getSoScSplitInfo();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 25:
                    data.enforceInterface(descriptor);
                    onGestureStart(data.readInt());
                    return true;
                case 26:
                    data.enforceInterface(descriptor);
                    onGestureEnd(data.readInt());
                    return true;
                case 27: {
                    data.enforceInterface(descriptor);
                    boolean _arg0 = false;
                    // Only an exact 1 becomes true, so a flag of 2 or -1 yields false, unlike the
                    // nonzero test used for presence flags.
                    if (data.readInt() == 1) {
                        _arg0 = true;
                    }
                    updateDividerFixedState(_arg0);
                    return true;
                }
                case 28: {
                    data.enforceInterface(descriptor);
                    PendingIntent _arg0 = null;
                    if (data.readInt() != 0) {
                        _arg0 = PendingIntent.CREATOR.createFromParcel(data);
                    }
                    PendingIntent _arg1 = null;
                    if (data.readInt() != 0) {
                        _arg1 = PendingIntent.CREATOR.createFromParcel(data);
                    }
                    Bundle _arg2 = null;
                    if (data.readInt() != 0) {
                        _arg2 = Bundle.CREATOR.createFromParcel(data);
                    }
                    RemoteTransition _arg3 = null;
                    if (data.readInt() != 0) {
                        // The transition is cast to RemoteTransition here, where other codes keep the
                        // transition as a plain Parcelable.
                        _arg3 = (RemoteTransition) getRemoteTransition(data);
                    }
                    startSplitWithIntentsForMiui(_arg0, _arg1, _arg2, _arg3);
                    return true;
                }
                case 29:
                    data.enforceInterface(descriptor);
                    // readBoolean treats any nonzero int as true, so this boolean is decoded
                    // differently from code 27's exact match on 1.
                    onRecentsGestureEnd(data.readInt(), data.readBoolean());
                    return true;
                default:
                    // Codes not listed go to Binder.onTransact, which handles the framework's own
                    // codes and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        } else {
            // Interface descriptor query
            reply.writeString("com.android.wm.shell.sosc.ISoScSplitScreen");
            return true;
        }
    }
}
