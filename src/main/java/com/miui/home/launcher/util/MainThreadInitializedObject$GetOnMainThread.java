/*
 * Wraps a MainThreadInitializedObject and a context as a Callable, so getOnMainThread can run
 * wherever Callables are run.
 */
package com.miui.home.launcher.util;

import android.content.Context;

import java.util.concurrent.Callable;

public final class MainThreadInitializedObject$GetOnMainThread implements Callable {
    private final MainThreadInitializedObject initializedObject;
    private final Context context;

    public MainThreadInitializedObject$GetOnMainThread(MainThreadInitializedObject mainThreadInitializedObject, Context context) {
        this.initializedObject = mainThreadInitializedObject;
        this.context = context;
    }

    public final Object call() throws Exception {
        // Whatever getOnMainThread returns or throws goes straight to the caller of call.
        return this.initializedObject.getOnMainThread(this.context);
    }
}
