/*
 * Tracks whether the assistant picker is in its continue-add state and ties event bus registration
 * to that state, so the launcher messages below arrive only while the state is on. A touch event
 * passed in through deliverTouchEvent turns the state on and is replayed on the launcher. An
 * uninstall dialog, or the edit-state change described below, turns it off and broadcasts an exit
 * action to the personal assistant package.
 */
package com.miui.home.launcher.overlay.assistant

import android.content.Intent
import android.view.MotionEvent
import com.miui.home.launcher.Application
import com.miui.home.launcher.Launcher
import com.miui.home.launcher.common.messages.EditModeChangedMessage
import com.miui.home.launcher.common.messages.LauncherShowUninstallDialogMessage
import com.miui.home.library.utils.AsyncTaskExecutorHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object AssistantPickerCallback {

    private var isPickerInContinueAddState: Boolean = false

    fun changeContinueAddState(isContinueAdd: Boolean) {
        // Returning on an unchanged value means register and unregister each run once per real
        // transition, never twice in a row.
        if (isContinueAdd == isPickerInContinueAddState) {
            return
        }
        isPickerInContinueAddState = isContinueAdd
        if (isContinueAdd) {
            AsyncTaskExecutorHelper.getEventBus().register(this)
        } else {
            AsyncTaskExecutorHelper.getEventBus().unregister(this)
        }
    }

    private fun exitPickerContinueAddState() {
        // The state is cleared even when no launcher exists, but the broadcast is sent only when
        // one does.
        changeContinueAddState(false)
        Application.getLauncher()?.let {
            val intent = Intent("action_exit_picker_continue_add")
            intent.setPackage("com.miui.personalassistant")
            it.sendBroadcast(intent)
        }
    }

    fun deliverTouchEvent(launcher: Launcher?, event: MotionEvent) {
        if (launcher == null) {
            return
        }
        try {
            launcher.runOnUiThread {
                // The state is set before the event is dispatched, so this object is already
                // subscribed while the launcher handles the touch.
                changeContinueAddState(true)
                launcher.dispatchTouchEvent(event)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Turning the state off on failure unsubscribes this object again.
            changeContinueAddState(false)
        }
    }

    // 弹出删除弹窗时，pa要退出二次添加
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLauncherShowUninstallDialog(message: LauncherShowUninstallDialogMessage) {
        exitPickerContinueAddState()
    }

    // 编辑状态变为 7 且上一状态不为 17 时，pa要退出二次添加
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLauncherStateChange(message: EditModeChangedMessage) {
        if (message.currentEditState == 7 &&
                message.lastEditState != 17) {
            exitPickerContinueAddState()
        }
    }
}
