package com.android.wm.shell.transition;

import android.os.IInterface;

/**
 * Stand-in for the window manager shell's shell transitions interface (IShellTransitions), whose binder system UI hands
 * to the launcher's recents service in onInitialize. The launcher only keeps the proxy.
 */
public interface IShellTransitions extends IInterface {
    String DESCRIPTOR = "com.android.wm.shell.transition.IShellTransitions";
}
