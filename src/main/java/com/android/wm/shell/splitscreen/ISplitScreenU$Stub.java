/*
 * Turns incoming Binder calls for the split-screen shell interface into calls on the abstract
 * ISplitScreenU methods, which a subclass implements. asInterface gives a caller either the
 * in-process object or a proxy over a remote binder. onTransact checks the interface token and
 * reads each argument in the fixed order the sender wrote it. It then calls the matching method;
 * only codes 14 and 15 write a result back. Two hidden framework parcelables are rebuilt through
 * reflection by getInstanceId and getRemoteTransition, which return null when any lookup step
 * fails.
 */
package com.android.wm.shell.splitscreen;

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

import com.miui.launcher.utils.ReflectUtils;

import java.lang.reflect.Field;

/**
 * Abstract: the split-screen operations come from a subclass, while this class only maps
 * transaction codes and parcel contents onto calls to them.
 */
public abstract class ISplitScreenU$Stub extends Binder implements ISplitScreenU {
    /**
     * Returns null for a null binder. When the binder's local interface is an ISplitScreenU, that
     * object is returned directly and calls skip parceling. Otherwise, including when the local
     * object is of some other type, a new proxy wraps the binder.
     */
    public static ISplitScreenU asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // The descriptor passed here must match the one checked by enforceInterface in onTransact
        // and the one written in reply to the descriptor query, or local lookups will not find
        // this object.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.android.wm.shell.splitscreen.ISplitScreen");
        return (queryLocalInterface == null || !(queryLocalInterface instanceof ISplitScreenU)) ? new ISplitScreenU$Stub$Proxy(iBinder) : (ISplitScreenU) queryLocalInterface;
    }

    // InstanceId is hidden, so its CREATOR is looked up by reflection
    public static Parcelable getInstanceId(Parcel data) {
        // The result of ReflectUtils.getClass is checked for null, and a null there ends the
        // lookup before any parcel data is read.
        Class clazz = ReflectUtils.getClass("com.android.internal.logging.InstanceId");
        if (clazz == null) return null;
        Field field = null;
        try {
            // getField only finds public fields, inherited ones included, so CREATOR must be
            // declared public on the class.
            field = clazz.getField("CREATOR");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (field == null) return null;
        Parcelable.Creator creator = null;
        try {
            // The field is static, so get is given null instead of an instance. A value that is
            // not a Parcelable.Creator would throw ClassCastException here, since only
            // IllegalAccessException is caught.
            creator = (Parcelable.Creator) field.get(null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (creator == null) return null;
        // createFromParcel reads from the parcel's current position and moves it past the object,
        // so the caller's following reads pick up the next argument.
        return (Parcelable) creator.createFromParcel(data);
    }

    // RemoteTransition is hidden, so its CREATOR is looked up by reflection
    public static Parcelable getRemoteTransition(Parcel data) {
        // Same four-step pattern as getInstanceId: find the class, find CREATOR, read it, then
        // build one object from the parcel, with null returned at the first step that yields
        // nothing.
        Class clazz = ReflectUtils.getClass("android.window.RemoteTransition");
        if (clazz == null) return null;
        Field field = null;
        try {
            field = clazz.getField("CREATOR");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (field == null) return null;
        Parcelable.Creator creator = null;
        try {
            creator = (Parcelable.Creator) field.get(null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (creator == null) return null;
        return (Parcelable) creator.createFromParcel(data);
    }

    /**
     * Each branch reads arguments in exactly the order the sending side writes them, and a read
     * out of order would shift every later field. A nullable parcelable is preceded by an int
     * flag: nonzero means the object follows, and zero means null is passed on.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only case 7 uses this. It starts false, so a zero flag leaves the method called with
        // false.
        boolean exitOnHide = false;
        // Codes 2 and 3 are handled before the switch. Codes such as 1 or 4 match neither these
        // branches nor any case, so they reach the switch's default and the Binder superclass.
        if (code == 2) {
            data.enforceInterface("com.android.wm.shell.splitscreen.ISplitScreen");
            registerSplitScreenListener(ISplitScreenListener$Stub.asInterface(data.readStrongBinder()));
            return true;
        } else if (code == 3) {
            data.enforceInterface("com.android.wm.shell.splitscreen.ISplitScreen");
            unregisterSplitScreenListener(ISplitScreenListener$Stub.asInterface(data.readStrongBinder()));
            return true;
        } else if (code != 1598968902) {
            // Every optional argument starts as null, so a zero presence flag leaves the matching
            // parameter null when the method is called.
            Bundle bundle = null;
            Bundle bundle2 = null;
            ShortcutInfo shortcutInfo = null;
            ShortcutInfo shortcutInfo2 = null;
            PendingIntent pendingIntent = null;
            PendingIntent pendingIntent2 = null;
            Intent intent = null;
            RemoteAnimationAdapter remoteAnimationAdapter = null;
            Parcelable remoteTransition = null;
            Parcelable instanceId = null;
            UserHandle userHandle = null;
            switch (code) {
                case 5:
                    data.enforceInterface("com.android.wm.shell.splitscreen.ISplitScreen");
                    // Single int argument, and nothing is written to reply.
                    removeFromSideStage(data.readInt());
                    return true;
                case 6:
                    data.enforceInterface("com.android.wm.shell.splitscreen.ISplitScreen");
                    exitSplitScreen(data.readInt());
                    return true;
                case 7:
                    data.enforceInterface("com.android.wm.shell.splitscreen.ISplitScreen");
                    // The boolean travels as an int: 1, -1 or any other nonzero value gives true,
                    // and only 0 gives false.
                    if (data.readInt() != 0) {
                        exitOnHide = true;
                    }
                    exitSplitScreenOnHide(exitOnHide);
                    return true;
                case 8:
                    data.enforceInterface("com.android.wm.shell.splitscreen.ISplitScreen");
                    // Layout is two ints, then a flag and optional Bundle. For example, the values
                    // 7, 2, 0 call startTask(7, 2, null).
                    int readInt = data.readInt();
                    int readInt2 = data.readInt();
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    startTask(readInt, readInt2, bundle);
                    return true;
                case 9:
                    data.enforceInterface("com.android.wm.shell.splitscreen.ISplitScreen");
                    // Layout is two strings, an int, then a Bundle, a UserHandle and an instance
                    // id, each guarded by its own presence flag.
                    String readString2 = data.readString();
                    String readString3 = data.readString();
                    int readInt3 = data.readInt();
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    if (data.readInt() != 0) {
                        userHandle = UserHandle.CREATOR.createFromParcel(data);
                    }
                    // Even with a nonzero flag, instanceId can arrive as null when the reflective
                    // lookup in getInstanceId returns null.
                    if (data.readInt() != 0) instanceId = getInstanceId(data);
                    startShortcut(readString2, readString3, readInt3, bundle, userHandle, instanceId);
                    return true;
                case 10:
                    data.enforceInterface("com.android.wm.shell.splitscreen.ISplitScreen");
                    if (data.readInt() != 0) {
                        pendingIntent = PendingIntent.CREATOR.createFromParcel(data);
                    }
                    // This int sits between the PendingIntent and the Intent and is read whether
                    // or not the PendingIntent flag was set.
                    int readInt4 = data.readInt();
                    if (data.readInt() != 0) {
                        intent = Intent.CREATOR.createFromParcel(data);
                    }
                    int readInt5 = data.readInt();
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    if (data.readInt() != 0) instanceId = getInstanceId(data);
                    startIntent(pendingIntent, readInt4, intent, readInt5, bundle, instanceId);
                    return true;
                case 11:
                    data.enforceInterface("com.android.wm.shell.splitscreen.ISplitScreen");
                    // Two-task layout: int and optional Bundle for the first side, the same for
                    // the second, then an int, a float, an optional remote transition and an
                    // optional instance id.
                    int readInt6 = data.readInt();
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    int readInt7 = data.readInt();
                    if (data.readInt() != 0) {
                        bundle2 = Bundle.CREATOR.createFromParcel(data);
                    }
                    int readInt8 = data.readInt();
                    // The float is read as its own value between ints, so the sender must write it
                    // with writeFloat for the following flags to line up.
                    float readFloat = data.readFloat();
                    if (data.readInt() != 0) remoteTransition = getRemoteTransition(data);
                    if (data.readInt() != 0) instanceId = getInstanceId(data);
                    startTasks(readInt6, bundle, readInt7, bundle2, readInt8, readFloat, remoteTransition, instanceId);
                    return true;
                case 12:
                    data.enforceInterface("com.android.wm.shell.splitscreen.ISplitScreen");
                    int readInt9 = data.readInt();
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    int readInt10 = data.readInt();
                    if (data.readInt() != 0) {
                        bundle2 = Bundle.CREATOR.createFromParcel(data);
                    }
                    int readInt11 = data.readInt();
                    float readFloat2 = data.readFloat();
                    // The legacy variant uses the same layout as case 11, except that a
                    // RemoteAnimationAdapter takes the place of the remote transition.
                    if (data.readInt() != 0) remoteAnimationAdapter = RemoteAnimationAdapter.CREATOR.createFromParcel(data);
                    if (data.readInt() != 0) instanceId = getInstanceId(data);
                    startTasksWithLegacyTransition(readInt9, bundle, readInt10, bundle2, readInt11, readFloat2, remoteAnimationAdapter, instanceId);
                    return true;
                case 13:
                    data.enforceInterface("com.android.wm.shell.splitscreen.ISplitScreen");
                    // Same layout as case 12, except that the first side starts with a flagged
                    // PendingIntent before its int.
                    if (data.readInt() != 0) pendingIntent = PendingIntent.CREATOR.createFromParcel(data);
                    int readInt12 = data.readInt();
                    if (data.readInt() != 0) bundle = Bundle.CREATOR.createFromParcel(data);
                    int readInt13 = data.readInt();
                    if (data.readInt() != 0) bundle2 = Bundle.CREATOR.createFromParcel(data);
                    int readInt14 = data.readInt();
                    float readFloat3 = data.readFloat();
                    if (data.readInt() != 0) remoteAnimationAdapter = RemoteAnimationAdapter.CREATOR.createFromParcel(data);
                    if (data.readInt() != 0) instanceId = getInstanceId(data);
                    startIntentAndTaskWithLegacyTransition(pendingIntent, readInt12, bundle, readInt13, bundle2, readInt14, readFloat3, remoteAnimationAdapter, instanceId);
                    return true;
                case 14:
                    data.enforceInterface("com.android.wm.shell.splitscreen.ISplitScreen");
                    // createTypedArray reads a length and then that many flagged elements, and a
                    // negative length yields a null array. The argument array is passed to the
                    // implementation, and its returned array is sent back.
                    RemoteAnimationTarget[] onGoingToRecentsLegacy = onGoingToRecentsLegacy(data.createTypedArray(RemoteAnimationTarget.CREATOR));
                    // The no-exception header must come before the result, because the caller
                    // reads that header first when it unpacks the reply.
                    reply.writeNoException();
                    // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which tells each element
                    // it is being written as a return value.
                    reply.writeTypedArray(onGoingToRecentsLegacy, 1);
                    return true;
                case 15:
                    data.enforceInterface("com.android.wm.shell.splitscreen.ISplitScreen");
                    // Same request and reply shape as case 14: a typed array in, and a header plus
                    // typed array out.
                    RemoteAnimationTarget[] onStartingSplitLegacy = onStartingSplitLegacy(data.createTypedArray(RemoteAnimationTarget.CREATOR));
                    reply.writeNoException();
                    reply.writeTypedArray(onStartingSplitLegacy, 1);
                    return true;
                case 16:
                    data.enforceInterface("com.android.wm.shell.splitscreen.ISplitScreen");
                    if (data.readInt() != 0) {
                        // Here the first side is described by a flagged ShortcutInfo and Bundle
                        // with no int before them. The rest matches case 13.
                        shortcutInfo = ShortcutInfo.CREATOR.createFromParcel(data);
                    }
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    int readInt15 = data.readInt();
                    if (data.readInt() != 0) {
                        bundle2 = Bundle.CREATOR.createFromParcel(data);
                    }
                    int readInt16 = data.readInt();
                    float readFloat4 = data.readFloat();
                    if (data.readInt() != 0) remoteAnimationAdapter = RemoteAnimationAdapter.CREATOR.createFromParcel(data);
                    if (data.readInt() != 0) instanceId = getInstanceId(data);
                    startShortcutAndTaskWithLegacyTransition(shortcutInfo, bundle, readInt15, bundle2, readInt16, readFloat4, remoteAnimationAdapter, instanceId);
                    return true;
                case 17:
                    data.enforceInterface("com.android.wm.shell.splitscreen.ISplitScreen");
                    if (data.readInt() != 0) {
                        // Same layout as case 13, but with a remote transition instead of a
                        // RemoteAnimationAdapter.
                        pendingIntent = PendingIntent.CREATOR.createFromParcel(data);
                    }
                    int readInt17 = data.readInt();
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    int readInt18 = data.readInt();
                    if (data.readInt() != 0) {
                        bundle2 = Bundle.CREATOR.createFromParcel(data);
                    }
                    int readInt19 = data.readInt();
                    float readFloat5 = data.readFloat();
                    if (data.readInt() != 0) remoteTransition = getRemoteTransition(data);
                    if (data.readInt() != 0) instanceId = getInstanceId(data);
                    startIntentAndTask(pendingIntent, readInt17, bundle, readInt18, bundle2, readInt19, readFloat5, remoteTransition, instanceId);
                    return true;
                case 18:
                    data.enforceInterface("com.android.wm.shell.splitscreen.ISplitScreen");
                    if (data.readInt() != 0) {
                        // Same layout as case 16, but with a remote transition instead of a
                        // RemoteAnimationAdapter.
                        shortcutInfo = ShortcutInfo.CREATOR.createFromParcel(data);
                    }
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    int readInt20 = data.readInt();
                    if (data.readInt() != 0) {
                        bundle2 = Bundle.CREATOR.createFromParcel(data);
                    }
                    int readInt21 = data.readInt();
                    float readFloat6 = data.readFloat();
                    if (data.readInt() != 0) remoteTransition = getRemoteTransition(data);
                    if (data.readInt() != 0) instanceId = getInstanceId(data);
                    startShortcutAndTask(shortcutInfo, bundle, readInt20, bundle2, readInt21, readFloat6, remoteTransition, instanceId);
                    return true;
                case 19:
                    data.enforceInterface("com.android.wm.shell.splitscreen.ISplitScreen");
                    if (data.readInt() != 0) {
                        // Each side here carries a flagged PendingIntent, an int, a flagged
                        // ShortcutInfo and a flagged Bundle, in that order, followed by the shared
                        // int, float, adapter and instance id.
                        pendingIntent = PendingIntent.CREATOR.createFromParcel(data);
                    }
                    int readInt22 = data.readInt();
                    if (data.readInt() != 0) {
                        shortcutInfo = ShortcutInfo.CREATOR.createFromParcel(data);
                    }
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    if (data.readInt() != 0) {
                        pendingIntent2 = PendingIntent.CREATOR.createFromParcel(data);
                    }
                    int readInt23 = data.readInt();
                    if (data.readInt() != 0) {
                        shortcutInfo2 = ShortcutInfo.CREATOR.createFromParcel(data);
                    }
                    if (data.readInt() != 0) {
                        bundle2 = Bundle.CREATOR.createFromParcel(data);
                    }
                    int readInt24 = data.readInt();
                    float readFloat7 = data.readFloat();
                    if (data.readInt() != 0) remoteAnimationAdapter = RemoteAnimationAdapter.CREATOR.createFromParcel(data);
                    if (data.readInt() != 0) instanceId = getInstanceId(data);
                    startIntentsWithLegacyTransition(pendingIntent, readInt22, shortcutInfo, bundle, pendingIntent2, readInt23, shortcutInfo2, bundle2, readInt24, readFloat7, remoteAnimationAdapter, instanceId);
                    return true;
                case 20:
                    data.enforceInterface("com.android.wm.shell.splitscreen.ISplitScreen");
                    if (data.readInt() != 0) {
                        // Unlike case 19, no ints or ShortcutInfo appear between the sides'
                        // objects: PendingIntent, Bundle, PendingIntent, Bundle, then the shared
                        // int and float.
                        pendingIntent = PendingIntent.CREATOR.createFromParcel(data);
                    }
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    if (data.readInt() != 0) {
                        pendingIntent2 = PendingIntent.CREATOR.createFromParcel(data);
                    }
                    if (data.readInt() != 0) {
                        bundle2 = Bundle.CREATOR.createFromParcel(data);
                    }
                    int readInt25 = data.readInt();
                    float readFloat8 = data.readFloat();
                    if (data.readInt() != 0) remoteTransition = getRemoteTransition(data);
                    if (data.readInt() != 0) instanceId = getInstanceId(data);
                    startIntents(pendingIntent, bundle, pendingIntent2, bundle2, readInt25, readFloat8, remoteTransition, instanceId);
                    return true;
                default:
                    // Codes with no case here are left to the Binder superclass, which handles its
                    // own built-in transactions and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        } else {
            // For this code the stub only writes its descriptor into the reply, and it reads
            // nothing from data and checks no token.
            reply.writeString("com.android.wm.shell.splitscreen.ISplitScreen");
            return true;
        }
    }
}
