/*
 * Defers shortcutIcon.uncheckIfCheckBoxHidden and hands it a follow-up Runnable fixed at
 * construction. uncheckIfCheckBoxHidden decides whether that Runnable runs.
 */
package com.miui.home.launcher;

final public class ShortcutIconPostResetRunnable implements Runnable {
	private final ShortcutIcon icon;
	private final Runnable runnable;

	public ShortcutIconPostResetRunnable(ShortcutIcon shortcutIcon, Runnable runnable) {
		this.icon = shortcutIcon;
		this.runnable = runnable;
	}

	public final void run() {
		this.icon.uncheckIfCheckBoxHidden(this.runnable);
	}
}
