package com.miui.home.launcher.gadget;

import java.util.function.Function;

/**
 * Function that passes each Void input to the captured ClearButton$SweepEndListener and returns its result.
 */
public final class ClearButton$SweepEndListener$ClearMemoryTask implements Function {
    private final ClearButton$SweepEndListener listener;

    public ClearButton$SweepEndListener$ClearMemoryTask(ClearButton$SweepEndListener clearButton$3$1$1) {
        this.listener = clearButton$3$1$1;
    }

    @Override
    public final Object apply(Object obj) {
        // Any input other than null or a Void fails the cast with ClassCastException.
        return this.listener.killAndMeasure((Void) obj);
    }
}
