/*
 * Declares the calls made on the split-screen binder: listener registration, starting one app or a
 * pair (by task id, pending intent or shortcut) at a position and ratio with a remote transition
 * or legacy adapter, removing tasks or leaving split, ratio and divider changes, and gesture
 * reports. Only the two legacy target calls and getSoScSplitInfo return a value.
 */
package com.android.wm.shell.sosc;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.UserHandle;
import android.view.RemoteAnimationAdapter;
import android.view.RemoteAnimationTarget;
import android.window.RemoteTransition;

/**
 * Stand-in for the window manager shell's small-window split-screen interface (ISoScSplitScreen),
 * whose binder system UI hands to the launcher's recents service in onInitialize. Its binder side
 * is the app's ISoScSplitScreen$Stub; ISoScSplitScreen$Stub$Proxy calls a binder of another
 * process.
 */
public interface ISoScSplitScreen extends IInterface {
    void registerSoScSplitScreenListener(ISoScSplitScreenListener listener) throws RemoteException;

    void unregisterSoScSplitScreenListener(ISoScSplitScreenListener listener) throws RemoteException;

    void removeTaskFromStage(int taskId, int stage) throws RemoteException;

    void exitSplitScreen(int toTopTaskId) throws RemoteException;

    void startTask(int taskId, int position, Bundle options) throws RemoteException;

    void startShortcut(String packageName, String shortcutId, int position, Bundle options, UserHandle user) throws RemoteException;

    void startIntent(PendingIntent intent, Intent fillInIntent, int position, Bundle options) throws RemoteException;

    void startTasks(int taskId1, Bundle options1, int taskId2, Bundle options2, int position, float splitRatio, Parcelable remoteTransition) throws RemoteException;

    void startTasksWithLegacyTransition(int taskId1, Bundle options1, int taskId2, Bundle options2, int position, float splitRatio, RemoteAnimationAdapter adapter) throws RemoteException;

    void startIntentAndTaskWithLegacyTransition(PendingIntent intent, Bundle options1, int taskId, Bundle options2, int position, float splitRatio, RemoteAnimationAdapter adapter) throws RemoteException;

    RemoteAnimationTarget[] onGoingToRecentsLegacy(RemoteAnimationTarget[] apps) throws RemoteException;

    RemoteAnimationTarget[] onStartingSplitLegacy(RemoteAnimationTarget[] apps) throws RemoteException;

    void startShortcutAndTaskWithLegacyTransition(ShortcutInfo shortcut, Bundle options1, int taskId, Bundle options2, int position, float splitRatio, RemoteAnimationAdapter adapter) throws RemoteException;

    void startIntentAndTask(PendingIntent intent, Bundle options1, int taskId, Bundle options2, int position, float splitRatio, Parcelable remoteTransition) throws RemoteException;

    void startShortcutAndTask(ShortcutInfo shortcut, Bundle options1, int taskId, Bundle options2, int position, float splitRatio, Parcelable remoteTransition) throws RemoteException;

    void startIntentsWithLegacyTransition(PendingIntent intent1, Bundle options1, PendingIntent intent2, Bundle options2, int position, float splitRatio, RemoteAnimationAdapter adapter) throws RemoteException;

    void startIntents(PendingIntent intent1, Bundle options1, PendingIntent intent2, Bundle options2, int position, float splitRatio, Parcelable remoteTransition) throws RemoteException;

    void removeTaskFromSplit(int taskId) throws RemoteException;

    void snapSplitToNextRatio(int direction) throws RemoteException;

    void setSplitRatio(float ratio) throws RemoteException;

    Bundle getSoScSplitInfo() throws RemoteException;

    void onGestureStart(int type) throws RemoteException;

    void onGestureEnd(int type) throws RemoteException;

    void updateDividerFixedState(boolean fixed) throws RemoteException;

    void startSplitWithIntentsForMiui(PendingIntent intent1, PendingIntent intent2, Bundle options, RemoteTransition remoteTransition) throws RemoteException;

    void onRecentsGestureEnd(int type, boolean toRecents) throws RemoteException;
}
