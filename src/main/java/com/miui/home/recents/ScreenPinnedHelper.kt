/*
 * Handles task screen pinning from recents. It decides whether a task may be pinned, reads the
 * current lock-task state, and starts or stops pinning through the SystemUI proxy with haptic
 * feedback. An enabled flag is read from DeviceConfig when the object is first used. After
 * registerPinContentObserver is called, a settings observer keeps that flag current and stops
 * pinning when the setting is turned off.
 */
package com.miui.home.recents

import android.app.ActivityManager
import android.content.Context
import android.database.ContentObserver
import android.provider.Settings

import com.android.systemui.shared.recents.model.Task
import com.miui.home.launcher.Application
import com.miui.home.launcher.DeviceConfig
import com.miui.home.launcher.common.HapticFeedbackCompat

object ScreenPinnedHelper {
    /**
     * Entries are compared with the task's top component class name by exact match.
     */
    private val blackList = listOf(
        "com.miui.securityspace.ui.activity.PrivateSpaceMainActivity",
        "com.miui.child.home.kidspace.activity.KidModeActivity",
        "com.miui.powercenter.savemode.PowerSaveActivity",
        "com.android.incallui.InCallActivity"
    )
    private var isPinEnabled: Boolean =
        DeviceConfig.isScreenPinningEnabled(Application.getInstance() as Context)

    private fun performHapticFeedback() {
        Application.getLauncher()?.let {
            it.rootView?.let { rootView ->
                HapticFeedbackCompat.getInstance().performStopScreenPinning(rootView)
            }
        }
    }

    /**
     * Pinning is refused for grouped tasks, for blacklisted activities, and while in half split
     * mode.
     */
    fun canTaskPin(task: Task): Boolean {
        return !task.hasMultipleTasks() && !blackList.contains(task.topComponent.className) && !DeviceConfig.isInHalfSoscSplitMode()
    }

    /**
     * This is true only for LOCK_TASK_MODE_PINNED, so LOCKED mode counts as not pinned; a missing
     * ActivityManager also gives false.
     */
    fun isInPinned(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        return am != null && am.lockTaskModeState == ActivityManager.LOCK_TASK_MODE_PINNED
    }

    fun isPinEnabled(): Boolean {
        return isPinEnabled
    }

    /**
     * No Handler is supplied, so onChange runs on the thread that delivers the change instead of
     * the main thread.
     */
    private val mPinSettingsObserver: ContentObserver = object : ContentObserver(null) {
        override fun onChange(selfChange: Boolean) {
            setPinEnabled(DeviceConfig.isScreenPinningEnabled(Application.getInstance() as Context))
            if (!isPinEnabled()) {
                // Any active pinning ends as soon as the setting is turned off, with haptic
                // feedback.
                stopScreenPinning(true)
            }
        }
    }

    fun registerPinContentObserver(context: Context) {
        // With notifyForDescendants false, only this exact settings URI triggers the observer.
        context.contentResolver.registerContentObserver(
            Settings.System.getUriFor("lock_to_app_enabled"),
            false,
            mPinSettingsObserver
        )
    }

    fun setPinEnabled(pinEnabled: Boolean) {
        isPinEnabled = pinEnabled
    }

    fun startScreenPinning(taskId: Int) {
        // noCreate means the proxy is used only if it already exists; otherwise nothing happens
        // and no haptic feedback plays.
        SystemUiProxyWrapper.INSTANCE.noCreate?.let {
            it.startScreenPinning(taskId)
            performHapticFeedback()
        }
    }

    fun stopScreenPinning(withHapticFeedback: Boolean) {
        SystemUiProxyWrapper.INSTANCE.noCreate?.let {
            it.stopScreenPinning()
            if (withHapticFeedback) {
                performHapticFeedback()
            }
        }
    }
}
