package com.android.wm.shell.splitscreen;

import android.os.IInterface;

/**
 * Stand-in for the window manager shell's split-screen listener (ISplitScreenListener), which
 * ISplitScreenU$Stub registers and unregisters; the launcher calls none of its methods.
 */
public interface ISplitScreenListener extends IInterface {
}
