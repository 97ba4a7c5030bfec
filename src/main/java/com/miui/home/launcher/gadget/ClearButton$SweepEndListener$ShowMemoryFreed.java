package com.miui.home.launcher.gadget;

import java.util.function.Consumer;

/**
 * Consumer that passes the int fixed at construction, together with each Integer it receives, to
 * the captured ClearButton$SweepEndListener.
 */
public final class ClearButton$SweepEndListener$ShowMemoryFreed implements Consumer {
    private final ClearButton$SweepEndListener listener;
    private final int memoryUsedBefore;

    public ClearButton$SweepEndListener$ShowMemoryFreed(ClearButton$SweepEndListener clearButton$3$1$1, int i) {
        this.listener = clearButton$3$1$1;
        this.memoryUsedBefore = i;
    }

    @Override
    public final void accept(Object obj) {
        this.listener.showMemoryFreed(this.memoryUsedBefore, (Integer) obj);
    }
}
