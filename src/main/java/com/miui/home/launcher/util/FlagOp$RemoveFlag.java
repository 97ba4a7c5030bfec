/*
 * A flag operation that clears the given bits.
 */
package com.miui.home.launcher.util;

class FlagOp$RemoveFlag extends FlagOp {
    final int flag;

    FlagOp$RemoveFlag(int flag) {
        super(null);
        this.flag = flag;
    }

    public int apply(int flags) {
        // flag ^ -1 equals ~flag, so flag 4 applied to flags 7 gives 3.
        return (this.flag ^ -1) & flags;
    }
}
