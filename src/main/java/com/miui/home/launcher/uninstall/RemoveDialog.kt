/*
 * Uninstall dialog whose view is marked as not containing uninstall. Unlike DeleteDialog, the
 * positive click chooses its path only by the total shortcut count. Exactly one shortcut goes
 * straight to the positive consumer. Any other count opens a SecondConfirmDialog titled delete
 * that reuses that consumer.
 */
package com.miui.home.launcher.uninstall

import android.content.Context
import com.miui.home.R
import com.miui.home.launcher.ShortcutInfo
import miui.home.lib.dialog.AlertDialog

class RemoveDialog(private val mContext: Context, allShortcutInfo: List<ShortcutInfo>) : BaseUninstallDialog(mContext, allShortcutInfo) {


    init {
        mDialogView?.setIsContainUninstall(false)
        mDialogView?.bindShortcut(mContext, mAllShortcutInfos)
    }

    private fun getMultiplePositiveClick(dialog: AlertDialog) {
        dialog.dismiss()
        val secondConfirmDialog = SecondConfirmDialog(mContext, mAllShortcutInfos!!)
        secondConfirmDialog.setPositiveButTitle(R.string.delete)
        secondConfirmDialog.setNegativeButTitle()
        secondConfirmDialog.setPositiveConsumer(mPositiveConsumer)
        secondConfirmDialog.show()
    }

    private fun getSinglePositiveClick(dialog: AlertDialog) {
        dialog.dismiss()
        if (mSecondShortcutInfos != null && !mSecondShortcutInfos!!.isEmpty()) {
            // The second list's shortcuts join the uninstall list before the consumer receives it.
            // Only the first of them is reported.
            mUninstallShortcutInfos.addAll(mSecondShortcutInfos!!)
            reportData(mSecondShortcutInfos!![0], false)
        }
        if (mPositiveConsumer != null) {
            mPositiveConsumer!!.accept(mUninstallShortcutInfos)
        }
    }

    override fun onNegativeClick(dialog: AlertDialog) {
        // Reporting on cancel happens only when the second list holds exactly one shortcut, and
        // uses true instead of false.
        if (mSecondShortcutInfos.size == 1) {
            reportData(mSecondShortcutInfos[0], true)
        }
        dialog.dismiss()
    }

    override fun onPositiveClick(dialog: AlertDialog) {
        // With two shortcuts, the second confirmation opens even if the second list is empty. With
        // one shortcut, the dialog dismisses and the consumer is called directly.
        if (mAllShortcutInfos != null && mAllShortcutInfos!!.size == 1) {
            getSinglePositiveClick(dialog)
        } else {
            getMultiplePositiveClick(dialog)
        }
    }
}
