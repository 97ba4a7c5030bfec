/*
 * Inserts a hook into the provider's default-workspace loading that records a trace point through
 * LauncherLoadTrace before the real loading runs, passing the launcher mode and apps provider
 * through unchanged.
 */
package com.miui.home.launcher;

import com.miui.home.launcher.allapps.LauncherMode;
import com.miui.home.launcher.debug.LauncherLoadTrace;
import com.miui.home.launcher.model.LauncherAppsProvider;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

class LauncherProvider$_lancet
{
    @Insert("loadDefaultWorkspace")
    @TargetClass(scope = Scope.SELF, value = "com.miui.home.launcher.LauncherProvider")
    static void com_miui_home_launcher_debug_LauncherLoadTrace_loadDefaultWorkspace(final LauncherProvider launcherProvider, final LauncherMode launcherMode, final LauncherAppsProvider launcherAppsProvider) {
        // The trace point is recorded before the load is delegated, so it marks where default
        // workspace loading begins, not where it ends.
        LauncherLoadTrace.finishLauncher("loadDefaultWorkspace");
        launcherProvider.loadDefaultWorkspace$___twin___(launcherMode, launcherAppsProvider);
    }
}
