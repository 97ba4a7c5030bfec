/*
 * Turns each incoming transaction into a call on this object: the code picks the method, and its
 * arguments are read from the parcel in order. Unlike the stub that AIDL generates, this one has
 * no proxy for making calls out.
 */
package com.android.systemui.shared.recents;

import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Icon;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the binder side of system UI's overview proxy (IOverviewProxy.Stub): the launcher's
 * recents service returns one from onBind. Transactions from another process are read back into
 * the calls (one code per call, in the order of TRANSACTION_*); a caller in this process gets the
 * object itself from asInterface.
 */
public abstract class IOverviewProxy$Stub extends Binder implements IOverviewProxy {
    static final int TRANSACTION_onActiveNavBarRegionChanges = 1;
    static final int TRANSACTION_onInitialize = 2;
    static final int TRANSACTION_onOverviewToggle = 3;
    static final int TRANSACTION_onOverviewShown = 4;
    static final int TRANSACTION_onOverviewHidden = 5;
    static final int TRANSACTION_onTip = 6;
    static final int TRANSACTION_onAssistantAvailable = 7;
    static final int TRANSACTION_onAssistantVisibilityChanged = 8;
    static final int TRANSACTION_onBackAction = 9;
    static final int TRANSACTION_onSystemUiStateChanged = 10;
    static final int TRANSACTION_onFocusNotifClicked = 11;
    static final int TRANSACTION_onFocusNotifyAnimFinish = 12;
    static final int TRANSACTION_onFocusedNotifUpdate = 13;
    static final int TRANSACTION_onStatusBarLaunchAnimFinish = 14;

    public IOverviewProxy$Stub() {
        attachInterface(this, DESCRIPTOR);
    }

    /** The local object for a binder of this process; null for null or a binder of another kind. */
    public static IOverviewProxy asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        // A binder from another process gives null here. AIDL's generated asInterface would wrap
        // it in a proxy that sends each call as a transaction.
        return local instanceof IOverviewProxy ? (IOverviewProxy) local : null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        if (code < TRANSACTION_onActiveNavBarRegionChanges || code > TRANSACTION_onStatusBarLaunchAnimFinish) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        switch (code) {
            case TRANSACTION_onActiveNavBarRegionChanges:
                onActiveNavBarRegionChanges(data.readInt() != 0 ? Region.CREATOR.createFromParcel(data) : null);
                break;
            case TRANSACTION_onInitialize:
                onInitialize(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                break;
            case TRANSACTION_onOverviewToggle:
                onOverviewToggle();
                break;
            case TRANSACTION_onOverviewShown:
                onOverviewShown(data.readInt() != 0);
                break;
            case TRANSACTION_onOverviewHidden:
                onOverviewHidden(data.readInt() != 0, data.readInt() != 0);
                break;
            case TRANSACTION_onTip:
                onTip(data.readInt(), data.readInt());
                break;
            case TRANSACTION_onAssistantAvailable:
                onAssistantAvailable(data.readInt() != 0);
                break;
            case TRANSACTION_onAssistantVisibilityChanged:
                onAssistantVisibilityChanged(data.readFloat());
                break;
            case TRANSACTION_onBackAction:
                onBackAction(data.readInt() != 0, data.readInt(), data.readInt(), data.readInt() != 0, data.readInt() != 0);
                break;
            case TRANSACTION_onSystemUiStateChanged:
                onSystemUiStateChanged(data.readInt());
                break;
            case TRANSACTION_onFocusNotifClicked:
                onFocusNotifClicked();
                break;
            case TRANSACTION_onFocusNotifyAnimFinish:
                onFocusNotifyAnimFinish();
                break;
            case TRANSACTION_onFocusedNotifUpdate:
                String key = data.readString();
                Icon icon = data.readInt() != 0 ? Icon.CREATOR.createFromParcel(data) : null;
                onFocusedNotifUpdate(key, icon, data.readInt() != 0 ? Rect.CREATOR.createFromParcel(data) : null);
                break;
            default:
                onStatusBarLaunchAnimFinish();
                break;
        }
        return true;
    }
}
