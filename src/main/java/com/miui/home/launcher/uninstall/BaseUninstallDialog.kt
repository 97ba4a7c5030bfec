package com.miui.home.launcher.uninstall

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.widget.Button
import com.miui.home.R
import com.miui.home.launcher.ShortcutInfo
import com.miui.home.launcher.common.OneTrackInterfaceUtils
import com.miui.home.launcher.common.messages.LauncherModeChangedMessage
import com.miui.home.launcher.common.messages.LauncherShowUninstallDialogMessage
import com.miui.home.library.utils.AsyncTaskExecutorHelper
import miui.home.lib.dialog.AlertDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.function.Consumer

/**
 * A dialog that asks before items leave: it shows their icons and what will happen (an
 * UninstallDialogViewContainer), a positive and a negative button and, for an uninstall, the
 * link that reports the app as risky. The app items among the items are the second list: they
 * are what the user is asked about (and what is reported); the other items go with them. The
 * buttons' listeners are bound when the dialog shows (BaseUninstallDialogShowListener), and the
 * subclass decides what each does; the positive consumer gets the items that go.
 */
abstract class BaseUninstallDialog(context: Context, allShortcutInfos: List<ShortcutInfo>) {
    protected var mAllShortcutInfos: List<ShortcutInfo>? = allShortcutInfos
    protected val mUninstallShortcutInfos: MutableList<ShortcutInfo> = ArrayList()
    protected val mSecondShortcutInfos: MutableList<ShortcutInfo> = ArrayList()
    protected var mPositiveConsumer: Consumer<List<ShortcutInfo>>? = null
    protected var mDialogView: UninstallDialogViewContainer? = null
    private var mPositiveTitle: Int = 0
    private var mNegativeTitle: Int = android.R.string.cancel
    private var mOnDismissListener: Runnable? = null
    val dialog: AlertDialog

    init {
        for (shortcutInfo in allShortcutInfos) {
            if (shortcutInfo.isApplicatoin) mSecondShortcutInfos.add(shortcutInfo) else mUninstallShortcutInfos.add(shortcutInfo)
        }
        mDialogView = LayoutInflater.from(context).inflate(R.layout.uninstall_dialog, null) as UninstallDialogViewContainer
        mDialogView!!.reportButton.apply {
            setOnClickListener(BaseUninstallDialogReportClickListener(allShortcutInfos, this, context))
        }
        dialog = AlertDialog.Builder(context)
            .setView(mDialogView)
            .setPositiveButton(R.string.uninstall_dialog_confirm, null)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        dialog.setOnShowListener(BaseUninstallDialogShowListener(this))
        dialog.setOnDismissListener(DialogInterface.OnDismissListener { onDismiss() })
    }

    val positiveButton: Button
        get() = dialog.getButton(DialogInterface.BUTTON_POSITIVE)

    val negativeButton: Button
        get() = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)

    abstract fun onPositiveClick(dialog: AlertDialog)

    abstract fun onNegativeClick(dialog: AlertDialog)

    fun setPositiveConsumer(consumer: Consumer<List<ShortcutInfo>>?) {
        mPositiveConsumer = consumer
    }

    fun setPositiveButTitle(titleId: Int) {
        mPositiveTitle = titleId
    }

    /** The negative button says cancel. */
    fun setNegativeButTitle() {
        mNegativeTitle = android.R.string.cancel
    }

    /** Runs once the dialog has gone, however it went. */
    fun setOnDismissListener(listener: Runnable?) {
        mOnDismissListener = listener
    }

    /**
     * Shows the dialog; the positive button says what the view tells (uninstall or remove)
     * unless a title was set. Other parts of the launcher hear that it shows.
     */
    fun show() {
        val context = dialog.context
        val positive = if (mPositiveTitle != 0) mPositiveTitle
            else if (mDialogView?.isContainUninstall == true) R.string.uninstall_dialog_confirm else R.string.remove_dialog_confirm
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getText(positive), null)
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(mNegativeTitle), null)
        dialog.show()
        sShowingCount++
        AsyncTaskExecutorHelper.getEventBus().post(LauncherShowUninstallDialogMessage())
    }

    fun isShowing(): Boolean = dialog.isShowing

    private fun onDismiss() {
        sShowingCount--
        if (AsyncTaskExecutorHelper.getEventBus().isRegistered(this)) {
            AsyncTaskExecutorHelper.getEventBus().unregister(this)
        }
        mOnDismissListener?.run()
    }

    /** The launcher changed mode (desktop, drawer, elderly): what was asked about no longer holds. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: LauncherModeChangedMessage) {
        dialog.dismiss()
    }

    /** Tells the analytics what the user answered about the app: cancelled or confirmed. */
    protected fun reportData(shortcutInfo: ShortcutInfo, isCancel: Boolean) {
        val params = HashMap<String, Any?>()
        params["package_name"] = shortcutInfo.packageName
        params["is_cancel"] = isCancel
        params["is_uninstall"] = mDialogView?.isContainUninstall == true
        OneTrackInterfaceUtils.trackEvent("home_uninstall_dialog_click", params)
    }

    companion object {
        private var sShowingCount = 0

        /** Whether one of these dialogs shows now. */
        @JvmStatic
        fun isAnyShowing(): Boolean = sShowingCount > 0
    }
}
