package com.android.wm.shell.transition;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.android.systemui.shared.recents.system.RemoteAnimationRunnerCompat;
import com.android.systemui.shared.recents.system.RemoteAnimationTargetCompat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the binder side of the shell's shell transitions interface (IShellTransitions.Stub): asInterface gives
 * the local object in this process, else a proxy over the binder. As system UI's side it keeps the runners registered
 * with it (until unregistered) and hands the transitions it plays to the one registered last.
 */
public abstract class IShellTransitions$Stub extends Binder implements IShellTransitions {
    private final List<RemoteAnimationRunnerCompat> mRemotes = new CopyOnWriteArrayList<>();

    public IShellTransitions$Stub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static IShellTransitions asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof IShellTransitions) {
            return (IShellTransitions) local;
        }
        return () -> binder;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void registerRemote(RemoteAnimationRunnerCompat runner) {
        mRemotes.remove(runner);
        mRemotes.add(runner);
    }

    @Override
    public void unregisterRemote(RemoteAnimationRunnerCompat runner) {
        mRemotes.remove(runner);
    }

    /**
     * System UI plays a transition of the given windows: the runner registered last animates them and runs
     * finishedCallback when done. With no runner the transition ends at once. Returns whether a runner took it.
     */
    public boolean playTransition(int transit, RemoteAnimationTargetCompat[] apps, RemoteAnimationTargetCompat[] wallpapers,
            RemoteAnimationTargetCompat[] nonApps, Runnable finishedCallback) {
        if (mRemotes.isEmpty()) {
            finishedCallback.run();
            return false;
        }
        mRemotes.get(mRemotes.size() - 1).onAnimationStart(transit, apps, wallpapers, nonApps, finishedCallback);
        return true;
    }
}
