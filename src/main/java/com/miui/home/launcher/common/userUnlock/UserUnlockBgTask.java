/*
 * Bundles a result-producing supplier with a consumer of that result so a caller can defer work
 * and start it later through AsyncTaskExecutorHelper.
 */
package com.miui.home.launcher.common.userUnlock;

import com.miui.home.library.utils.AsyncTaskExecutorHelper;

import java.util.function.Consumer;
import java.util.function.Supplier;

public class UserUnlockBgTask<R> {
    private Supplier<R> mBgSupplier;
    private Consumer<R> mFgConsumer;

    public UserUnlockBgTask(Supplier<R> bgSupplier, Consumer<R> fgConsumer) {
        this.mBgSupplier = bgSupplier;
        this.mFgConsumer = fgConsumer;
    }

    public void run() {
        // The lambda ignores its argument and yields null when there is no supplier. The consumer
        // is passed through unchanged and may be null, as waitForUserUnlockAndRunOnNonUiThread
        // does.
        AsyncTaskExecutorHelper.execParallel(ignored -> this.mBgSupplier != null ? this.mBgSupplier.get() : null, this.mFgConsumer, null);
    }
}
