/*
 * Defers the static UninstallDialog.deleteItemFromLauncher for one item captured at construction.
 */
package com.miui.home.launcher;

final public class UninstallDialogRemoveRunnable implements Runnable {
	private final ItemInfo info;

	public UninstallDialogRemoveRunnable(ItemInfo itemInfo) {
		this.info = itemInfo;
	}

	public final void run() {
		UninstallDialog.deleteItemFromLauncher(this.info);
	}
}
