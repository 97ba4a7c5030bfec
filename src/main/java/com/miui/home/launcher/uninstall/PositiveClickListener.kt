package com.miui.home.launcher.uninstall

import android.view.View

/** The positive button of a shown uninstall dialog: the dialog decides what goes. */
internal class PositiveClickListener(private val owner: BaseUninstallDialogShowListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.dialog.onPositiveClick(owner.dialog.dialog)
    }
}
