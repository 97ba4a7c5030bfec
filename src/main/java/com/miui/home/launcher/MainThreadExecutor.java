package com.miui.home.launcher;

import com.miui.home.recents.util.Executors;

/**
 * The launcher's name for the executor that posts work to the main looper (the same as
 * Executors.MainThreadExecutor).
 */
public class MainThreadExecutor extends Executors.MainThreadExecutor {
}
