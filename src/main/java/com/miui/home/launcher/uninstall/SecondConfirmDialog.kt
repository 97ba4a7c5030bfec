package com.miui.home.launcher.uninstall

import android.content.Context
import com.miui.home.launcher.ShortcutInfo
import miui.home.lib.dialog.AlertDialog

/**
 * The second question before several items go at once: it shows how many there are, and
 * confirming hands all of them to the positive consumer.
 */
class SecondConfirmDialog(private val mContext: Context, allShortcutInfos: List<ShortcutInfo>) : BaseUninstallDialog(mContext, allShortcutInfos) {

    init {
        mDialogView?.bindSecondConfirm(mContext, mAllShortcutInfos)
    }

    override fun onPositiveClick(dialog: AlertDialog) {
        dialog.dismiss()
        if (mSecondShortcutInfos.isNotEmpty()) {
            reportData(mSecondShortcutInfos[0], false)
        }
        mPositiveConsumer?.accept(mAllShortcutInfos!!)
    }

    override fun onNegativeClick(dialog: AlertDialog) {
        dialog.dismiss()
    }
}
