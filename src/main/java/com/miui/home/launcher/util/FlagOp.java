package com.miui.home.launcher.util;

/**
 * One change to a set of int bit flags; each subclass (FlagOp$n) makes one kind of change.
 */
public abstract class FlagOp {
    /**
     * The argument is the compiler's access tag for the FlagOp$n subclasses; it is always null.
     */
    FlagOp(Object accessTag) {
    }

    /** Returns the flags after the change. */
    public abstract int apply(int flags);
}
