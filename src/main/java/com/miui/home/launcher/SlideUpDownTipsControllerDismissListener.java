/*
 * Forwards a dialog's dismiss event, with the dismissed dialog, to
 * SlideUpDownTipsController.onTipsDismissed on the controller fixed at construction.
 */
package com.miui.home.launcher;

import android.content.DialogInterface;

final public class SlideUpDownTipsControllerDismissListener implements DialogInterface.OnDismissListener {
	private final SlideUpDownTipsController controller;

	public SlideUpDownTipsControllerDismissListener(SlideUpDownTipsController controller) {
		this.controller = controller;
	}

	public final void onDismiss(DialogInterface dialogInterface) {
		this.controller.onTipsDismissed(dialogInterface);
	}
}
