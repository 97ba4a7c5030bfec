/*
 * Uninstall dialog whose view is marked as containing uninstall. On a positive click with several
 * shortcuts and a non-empty second list, it opens a SecondConfirmDialog titled delete that reuses
 * the same positive consumer. Otherwise it merges the second list into the uninstall list and
 * hands that list to the consumer. Both paths dismiss this dialog first.
 */
package com.miui.home.launcher.uninstall

import android.content.Context
import com.miui.home.R
import com.miui.home.launcher.ShortcutInfo
import miui.home.lib.dialog.AlertDialog

class DeleteDialog(private val mContext: Context, allShortcutInfos: List<ShortcutInfo>) : BaseUninstallDialog(mContext, allShortcutInfos) {


    /**
     * This runs after the base constructor, so mDialogView and mAllShortcutInfos are already set.
     */
    init {
        mDialogView?.setIsContainUninstall(true)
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
        if (mSecondShortcutInfos != null && mSecondShortcutInfos!!.isNotEmpty()) {
            // Only the first entry of the second list is reported, with false, however many
            // entries are added.
            mUninstallShortcutInfos.addAll(mSecondShortcutInfos!!)
            reportData(mSecondShortcutInfos!![0], false)
        }
        if (mPositiveConsumer != null) {
            mPositiveConsumer!!.accept(mUninstallShortcutInfos)
        }
    }

    override fun onNegativeClick(dialog: AlertDialog) {
        // A negative click reports with true, and only when the second list holds exactly one
        // shortcut.
        if (mSecondShortcutInfos.size == 1) {
            reportData(mSecondShortcutInfos[0], true)
        }
        dialog.dismiss()
    }

    override fun onPositiveClick(dialog: AlertDialog) {
        // With one shortcut in total, the single path always runs. With three shortcuts and an
        // empty second list, it also runs. With three shortcuts and one in the second list, a
        // second confirmation is shown.
        if (!(mAllShortcutInfos != null && mAllShortcutInfos!!.size == 1) && mSecondShortcutInfos != null && mSecondShortcutInfos!!.isNotEmpty()) {
            getMultiplePositiveClick(dialog)
            return
        }
        getSinglePositiveClick(dialog)
    }
}
