/*
 * Adds overloads that supply Application.getInstance() as the final argument to the inherited
 * unlock-waiting schedulers, so launcher callers need not pass it. Each one forwards the runnable
 * and the InterruptedException consumer unchanged.
 */
package com.miui.home.launcher.common;

import android.os.UserHandle;

import com.miui.home.launcher.Application;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;

import java.util.function.Consumer;

public class LauncherAsyncTaskExecutorHelper extends AsyncTaskExecutorHelper {
    public static void waitForUnlockAndRunOnNonUiThread(final Runnable runnable,
        final Consumer<InterruptedException> consumer) {
        waitForUnlockAndRunOnNonUiThread(runnable, consumer, Application.getInstance());
    }

    public static void waitForUnlockAndRunOnUiThread(final Runnable runnable,
        final Consumer<InterruptedException> consumer) {
        waitForUnlockAndRunOnUiThread(runnable, consumer, Application.getInstance());
    }

    /**
     * Same forwarding, adding the given UserHandle before the application instance.
     */
    public static void waitForUserUnlockAndRunOnNonUiThread(Runnable runnable, Consumer<InterruptedException> consumer,
        UserHandle userHandle) {
        waitForUserUnlockAndRunOnNonUiThread(runnable, consumer, userHandle, Application.getInstance());
    }
}
