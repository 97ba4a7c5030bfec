/*
 * Declares the split-screen calls, each of which may throw RemoteException. They cover listener
 * registration, leaving split, starting one task, shortcut or intent at a position, and starting
 * two with a position and splitRatio, through either a Parcelable transition or a
 * RemoteAnimationAdapter. Only the two Legacy target-array methods return a value.
 */
package com.android.wm.shell.splitscreen;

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

/**
 * Stand-in for the window manager shell's split-screen (U release) interface (ISplitScreenU), whose
 * binder system UI hands to the launcher's recents service in onInitialize. Its binder side is
 * the app's ISplitScreenU$Stub; ISplitScreenU$Stub$Proxy calls a binder of another process.
 * Transition and instance ids are hidden platform types, carried as Parcelable.
 */
public interface ISplitScreenU extends IInterface {
    void registerSplitScreenListener(ISplitScreenListener listener) throws RemoteException;

    void unregisterSplitScreenListener(ISplitScreenListener listener) throws RemoteException;

    void removeFromSideStage(int taskId) throws RemoteException;

    void exitSplitScreen(int toTopTaskId) throws RemoteException;

    void exitSplitScreenOnHide(boolean exitSplitScreenOnHide) throws RemoteException;

    void startTask(int taskId, int position, Bundle options) throws RemoteException;

    void startShortcut(String packageName, String shortcutId, int position, Bundle options, UserHandle user, Parcelable instanceId) throws RemoteException;

    void startIntent(PendingIntent intent, int userId, Intent fillInIntent, int position, Bundle options, Parcelable instanceId) throws RemoteException;

    void startTasks(int taskId1, Bundle options1, int taskId2, Bundle options2, int position, float splitRatio, Parcelable remoteTransition, Parcelable instanceId) throws RemoteException;

    void startTasksWithLegacyTransition(int taskId1, Bundle options1, int taskId2, Bundle options2, int position, float splitRatio, RemoteAnimationAdapter adapter, Parcelable instanceId) throws RemoteException;

    void startIntentAndTaskWithLegacyTransition(PendingIntent intent, int userId, Bundle options1, int taskId, Bundle options2, int position, float splitRatio, RemoteAnimationAdapter adapter, Parcelable instanceId) throws RemoteException;

    RemoteAnimationTarget[] onGoingToRecentsLegacy(RemoteAnimationTarget[] apps) throws RemoteException;

    RemoteAnimationTarget[] onStartingSplitLegacy(RemoteAnimationTarget[] apps) throws RemoteException;

    void startShortcutAndTaskWithLegacyTransition(ShortcutInfo shortcut, Bundle options1, int taskId, Bundle options2, int position, float splitRatio, RemoteAnimationAdapter adapter, Parcelable instanceId) throws RemoteException;

    void startIntentAndTask(PendingIntent intent, int userId, Bundle options1, int taskId, Bundle options2, int position, float splitRatio, Parcelable remoteTransition, Parcelable instanceId) throws RemoteException;

    void startShortcutAndTask(ShortcutInfo shortcut, Bundle options1, int taskId, Bundle options2, int position, float splitRatio, Parcelable remoteTransition, Parcelable instanceId) throws RemoteException;

    void startIntentsWithLegacyTransition(PendingIntent intent1, int userId1, ShortcutInfo shortcut1, Bundle options1, PendingIntent intent2, int userId2, ShortcutInfo shortcut2, Bundle options2, int position, float splitRatio, RemoteAnimationAdapter adapter, Parcelable instanceId) throws RemoteException;

    void startIntents(PendingIntent intent1, Bundle options1, PendingIntent intent2, Bundle options2, int position, float splitRatio, Parcelable remoteTransition, Parcelable instanceId) throws RemoteException;
}
