package com.miui.launcher.sosc.interfaces;

import com.miui.launcher.sosc.module.SoscEvent;

/**
 * A view that follows the split-screen (sosc) layout: it is told each change, with the event
 * before it (null for the first), and may first claim the change for itself.
 */
public interface SoscingView {
    boolean onInterceptSoscEvent(SoscEvent prevSoscEvent, SoscEvent curSoscEvent);

    void onSoscEvent(SoscEvent prevSoscEvent, SoscEvent curSoscEvent);
}
