/*
 * Function that maps an Integer index to a screen id through
 * CurrentIndexMediatorFoldImpl.getScreenIdForIndex; input that is not an Integer fails with
 * ClassCastException.
 */
package com.miui.home.launcher.common;

import java.util.function.Function;

public final class CurrentRangeScreenIdFunction implements Function {
    private final CurrentIndexMediatorFoldImpl impl;

    public CurrentRangeScreenIdFunction(CurrentIndexMediatorFoldImpl impl) {
        this.impl = impl;
    }

    @Override
    public final Object apply(Object obj) {
        return impl.getScreenIdForIndex((Integer) obj);
    }
}
