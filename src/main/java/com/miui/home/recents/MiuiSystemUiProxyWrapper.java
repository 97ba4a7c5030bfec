package com.miui.home.recents;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import com.android.wm.shell.onehanded.IOneHanded;
import com.android.wm.shell.pip.IPip;
import com.android.wm.shell.recents.IRecentTasks;
import com.android.wm.shell.sosc.ISoScSplitScreen;
import com.android.wm.shell.splitscreen.ISplitScreenT;
import com.android.wm.shell.splitscreen.ISplitScreenU;
import com.android.wm.shell.transition.IShellTransitions;

/**
 * The wrapper of system UI this app makes (SystemUiProxyWrapper.INSTANCE): it also watches the
 * process that handed the shell's binders over. When system UI dies, its proxies are forgotten,
 * so that no caller talks to a dead process; the next onInitialize hands new ones.
 */
public class MiuiSystemUiProxyWrapper extends SystemUiProxyWrapper {
    private static final String TAG = "MiuiSystemUiProxyWrapper";

    private final IBinder.DeathRecipient mSystemUiProxyDeathRecipient;
    /** A binder of system UI's process the death recipient is linked to; null when none is. */
    private IBinder mSystemUiBinder;

    public MiuiSystemUiProxyWrapper() {
        mSystemUiProxyDeathRecipient = new MiuiSystemUiProxyWrapper$SystemUiDeathRecipient(this);
    }

    /**
     * Keeps the proxies (see SystemUiProxyWrapper) and watches system UI through the binder of the
     * first proxy there is: all of them live in system UI's process.
     */
    @Override
    public void setProxyByBundle(Bundle bundle, IPip pip, IOneHanded oneHanded, ISplitScreenU splitScreenU,
            ISplitScreenT splitScreenT, IRecentTasks recentTasks, ISoScSplitScreen soscSplitScreen,
            IShellTransitions shellTransitions) {
        super.setProxyByBundle(bundle, pip, oneHanded, splitScreenU, splitScreenT, recentTasks, soscSplitScreen,
                shellTransitions);
        unlinkSystemUi();
        for (IInterface proxy : new IInterface[]{pip, oneHanded, splitScreenU, splitScreenT, recentTasks,
                soscSplitScreen, shellTransitions}) {
            IBinder binder = proxy != null ? proxy.asBinder() : null;
            if (binder != null) {
                try {
                    binder.linkToDeath(mSystemUiProxyDeathRecipient, 0);
                    mSystemUiBinder = binder;
                } catch (RemoteException e) {
                    // Already dead: nothing of it is worth keeping.
                    Log.w(TAG, "system UI died before it was watched", e);
                    onSystemUiDied();
                }
                return;
            }
        }
    }

    private void unlinkSystemUi() {
        if (mSystemUiBinder != null) {
            mSystemUiBinder.unlinkToDeath(mSystemUiProxyDeathRecipient, 0);
            mSystemUiBinder = null;
        }
    }

    /** System UI died (on a binder thread): its proxies are forgotten on the main thread. */
    public void onSystemUiDied() {
        Log.w(TAG, "system UI died, its proxies are dropped");
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(() -> {
            mSystemUiBinder = null;
            super.setProxyByBundle(null, null, null, null, null, null, null, null);
        });
    }
}
