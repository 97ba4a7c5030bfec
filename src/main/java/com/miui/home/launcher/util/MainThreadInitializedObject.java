/*
 * Lazily creates one value per instance from a provider, always on the main thread and with the
 * application context. A call from another thread submits getOnMainThread to MAIN_EXECUTOR and
 * blocks until it returns. That call re-enters get on the main thread, where the value is built
 * and cached.
 */
package com.miui.home.launcher.util;

import android.content.Context;
import android.os.Looper;

import com.miui.home.recents.util.Executors;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public class MainThreadInitializedObject<T> {
    private final ObjectProvider<T> mProvider;
    private T mValue;

    public interface ObjectProvider<T> {
        T get(Context context);
    }

    public MainThreadInitializedObject(ObjectProvider<T> provider) {
        this.mProvider = provider;
    }

    public T get(Context context) {
        // A provider that returns null leaves mValue null, so the provider runs again on the next
        // call.
        if (this.mValue == null) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                try {
                    return Executors.MAIN_EXECUTOR.submit(new Callable<T>() {
                        @Override
                        public final T call() throws Exception {
                            return MainThreadInitializedObject.this.getOnMainThread(context);
                        }
                    }).get();
                } catch (InterruptedException | ExecutionException e) {
                    // An interruption or a provider failure reaches the caller as an unchecked
                    // exception.
                    throw new RuntimeException(e);
                }
            } else {
                this.mValue = this.mProvider.get(context.getApplicationContext());
            }
        }
        return this.mValue;
    }

    T getOnMainThread(Context context) throws Exception {
        return get(context);
    }
}
