package com.android.systemui.shared.recents.utilities;

/**
 * Stand-in for system UI's shared ShellTransitionCallback: what runs once a shell transition
 * (the window manager shell's animation of a task change) has finished.
 */
public interface ShellTransitionCallback {
    void onFinish();
}
