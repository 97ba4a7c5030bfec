package com.android.wm.shell.transition;

import android.os.IInterface;
import android.os.RemoteException;

import com.android.systemui.shared.recents.system.RemoteAnimationRunnerCompat;

/**
 * Stand-in for the window manager shell's shell transitions interface (IShellTransitions), whose binder system UI hands
 * to the launcher's recents service in onInitialize. The launcher registers the runner of its remote transitions with
 * it (and unregisters it when it goes); system UI's side (IShellTransitions$Stub) keeps it and hands it the transitions it plays.
 */
public interface IShellTransitions extends IInterface {
    String DESCRIPTOR = "com.android.wm.shell.transition.IShellTransitions";

    /** Registers a runner of remote transitions. A runner is an object of this process: none crosses to another one. */
    default void registerRemote(RemoteAnimationRunnerCompat runner) throws RemoteException {
        throw new RemoteException("a transition runner can't be handed to another process");
    }

    /** Unregisters a runner registered before. */
    default void unregisterRemote(RemoteAnimationRunnerCompat runner) throws RemoteException {
        throw new RemoteException("a transition runner can't be handed to another process");
    }
}
