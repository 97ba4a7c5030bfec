package com.miui.home.launcher.util;

/**
 * One change to a set of int bit flags; each subclass (such as FlagOp$RemoveFlag) makes one kind of change.
 */
public abstract class FlagOp {
    /**
     * The argument is the compiler's access tag for its subclasses (such as FlagOp$RemoveFlag); it is always null.
     */
    FlagOp(Object accessTag) {
    }

    /** Returns the flags after the change. */
    public abstract int apply(int flags);
}
