package com.android.wm.shell.pip;

import android.os.IInterface;

/**
 * Stand-in for the window manager shell's picture-in-picture interface (IPip), whose binder system UI hands
 * to the launcher's recents service in onInitialize. The launcher only keeps the proxy.
 */
public interface IPip extends IInterface {
    String DESCRIPTOR = "com.android.wm.shell.pip.IPip";
}
