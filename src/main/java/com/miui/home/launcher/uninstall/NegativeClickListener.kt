package com.miui.home.launcher.uninstall

import android.view.View

/** The negative button of a shown uninstall dialog: the dialog decides how it goes away. */
internal class NegativeClickListener(private val owner: BaseUninstallDialogShowListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.dialog.onNegativeClick(owner.dialog.dialog)
    }
}
