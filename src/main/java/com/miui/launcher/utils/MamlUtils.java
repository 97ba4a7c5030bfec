package com.miui.launcher.utils;

/**
 * Process-wide controls for the MAML animated-content engine.
 */
public class MamlUtils {
    /**
     * Whether MAML's shared render thread should hold its frames, e.g. while system UI covers the
     * home screen.
     */
    private static volatile boolean sGlobalThreadPaused;

    public static void setGlobalThreadPause(boolean pause) {
        sGlobalThreadPaused = pause;
    }
}
