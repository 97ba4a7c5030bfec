/*
 * Defers the folder icon's performDragHoldFeedback call so that it can be posted as a Runnable.
 */
package com.miui.home.launcher;

final public class FolderIconInitRunnable implements Runnable{
	private final FolderIcon icon;

	public FolderIconInitRunnable(FolderIcon folderIcon) {
		this.icon = folderIcon;
	}

	public final void run() {
		this.icon.performDragHoldFeedback();
	}
}
