/*
 * When the uninstall dialog is shown, subscribes it to the event bus and attaches the positive and
 * negative click listeners, each given this listener.
 */
package com.miui.home.launcher.uninstall

import android.content.DialogInterface
import com.miui.home.library.utils.AsyncTaskExecutorHelper

internal class BaseUninstallDialogShowListener(val dialog: BaseUninstallDialog) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        // The check keeps a dialog that is shown again from being registered a second time.
        if (!AsyncTaskExecutorHelper.getEventBus().isRegistered(dialog)) {
            AsyncTaskExecutorHelper.getEventBus().register(dialog)
        }
        dialog.positiveButton.setOnClickListener(PositiveClickListener(this))
        dialog.negativeButton.setOnClickListener(NegativeClickListener(this))
    }
}
