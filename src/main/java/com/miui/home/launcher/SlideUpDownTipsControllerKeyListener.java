/*
 * Provides one stateless key listener. The private constructor leaves INSTANCE as the only
 * instance, and onKey returns dismissOnBack's result, which tells the dialog whether the key was
 * consumed.
 */
package com.miui.home.launcher;

import android.content.DialogInterface;
import android.view.KeyEvent;

final public class SlideUpDownTipsControllerKeyListener implements DialogInterface.OnKeyListener{
	public static final SlideUpDownTipsControllerKeyListener INSTANCE = new SlideUpDownTipsControllerKeyListener();

	private SlideUpDownTipsControllerKeyListener() {}

	public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
		return SlideUpDownTipsController.dismissOnBack(dialogInterface, i, keyEvent);
	}
}
