/*
 * Wraps the static IconCustomizeFragment.computeCallableResult as a Callable, passing the stored
 * fragment and returning that method's result on each call.
 */
package com.miui.home.settings;

import java.util.concurrent.Callable;

public final class IconCustomizeCallable implements Callable {
    private final IconCustomizeFragment fragment;
    public IconCustomizeCallable(IconCustomizeFragment fragment) {
        this.fragment = fragment;
    }

    public Object call() {
        return IconCustomizeFragment.computeCallableResult(this.fragment);
    }
}
