package com.miui.home.recents;

import com.miui.home.recents.util.Executors;

/**
 * The recents touch service. So far only its main-thread executor (the app's one, Executors
 * .MAIN_EXECUTOR), which launcher and recents code post their UI work to.
 */
public class TouchInteractionService {
    public static final Executors.MainThreadExecutor MAIN_THREAD_EXECUTOR = Executors.MAIN_EXECUTOR;
}
