/*
 * Passes launcher events to customized-icon tracking. A resume, an overlay change or a workspace
 * screen change reports an exposure to CustomizeIconEventTracker, but only while the launcher is
 * in the NORMAL or ALL_APPS state. The single instance is created lazily under synchronization.
 */
package com.miui.home.launcher.operationicon

import com.miui.home.launcher.Launcher
import com.miui.home.launcher.LauncherState

class MarketCustomizeIconVisibleMonitor private constructor() {
    companion object {
        val instance: MarketCustomizeIconVisibleMonitor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MarketCustomizeIconVisibleMonitor() }
    }

    private fun isAppExposeState(launcher: Launcher): Boolean {
        return launcher.isInState(LauncherState.NORMAL) || launcher.isInState(
            LauncherState.ALL_APPS
        )
    }

    fun onLauncherResume(launcher: Launcher) {
        // The manager is told about every resume, whatever the launcher state.
        MarketCustomizeIconManager.onLauncherResume()
        if (isAppExposeState(launcher)) {
            CustomizeIconEventTracker.getInstance().onLauncherExpose(launcher)
        }

    }

    fun onOverlayChanged(launcher: Launcher) {
        if (isAppExposeState(launcher)) {
            CustomizeIconEventTracker.getInstance().onLauncherExpose(launcher)
        }
    }

    fun onWorkspaceScreenChanged(launcher: Launcher) {
        if (isAppExposeState(launcher)) {
            CustomizeIconEventTracker.getInstance().onLauncherExpose(launcher)
        }
    }

}
