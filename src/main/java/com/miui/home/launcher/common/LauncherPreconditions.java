/*
 * Throws IllegalStateException whenever isSameLooper rejects the launcher model's worker looper,
 * so guarded code runs only there.
 */
package com.miui.home.launcher.common;

import com.miui.home.launcher.LauncherModel;
import com.miui.home.library.utils.Preconditions;

public class LauncherPreconditions extends Preconditions {
    public static void assertWorkerThread() {
        if (!isSameLooper(LauncherModel.getWorkerLooper())) {
            throw new IllegalStateException();
        }
    }
}
