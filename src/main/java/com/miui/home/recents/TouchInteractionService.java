package com.miui.home.recents;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * The recents touch service. So far only its main-thread executor, which launcher and recents
 * code post their UI work to.
 */
public class TouchInteractionService {
    public static final Executor MAIN_THREAD_EXECUTOR = new Executor() {
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            mHandler.post(runnable);
        }
    };
}
