/*
 * Creates one value lazily through a provider, caches it, and only ever creates it on the main
 * looper's thread. A caller on another thread submits the same lookup to Executors.MAIN_EXECUTOR
 * and blocks on the future until the main thread has created and cached the value. One entry point
 * passes arbitrary params to the provider. The other passes the application context, with creation
 * wrapped in TraceHelper.allowIpcs. Both share the one cached field, so whichever call runs first
 * decides the value.
 */
package com.miui.home.recents.util;

import android.content.Context;
import android.os.Looper;

import com.android.systemui.shared.recents.utilities.TraceHelper;

import java.util.concurrent.ExecutionException;

public class MainThreadInitializedObject<T, P> {
    private final MainThreadInitializedObject$ObjectProvider mProvider;
    /**
     * Null means not yet created, so a provider that returns null is asked again on the next get.
     */
    private T mValue;

    public MainThreadInitializedObject(MainThreadInitializedObject$ObjectProvider provider) {
        this.mProvider = provider;
    }

    public Object getWithParams(Object params) throws Exception {
        return get((P) params);
    }

    public T get(P params) {
        if (this.mValue == null) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                try {
                    return (T) Executors.MAIN_EXECUTOR.submit(() -> getWithParams(params)).get();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                this.mValue = (T) this.mProvider.get(params);
            }
        }
        return this.mValue;
    }

    public Object createValue(Context context) {
        // The provider always receives the application context, never the caller's own context.
        return this.mProvider.get(context.getApplicationContext());
    }

    public Object getWithContext(Context context) throws Exception {
        return get(context);
    }

    public T get(Context context) {
        if (this.mValue == null) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                try {
                    return (T) Executors.MAIN_EXECUTOR.submit(() -> getWithContext(context)).get();
                } catch (InterruptedException | ExecutionException e) {
                    throw new RuntimeException(e);
                }
            } else {
                this.mValue = (T) TraceHelper.allowIpcs("main.thread.object", () -> createValue(context));
            }
        }
        return this.mValue;
    }

    /**
     * Returns the cached value, or null if nothing has been created yet, without triggering
     * creation.
     */
    public T getNoCreate() {
        return this.mValue;
    }
}
