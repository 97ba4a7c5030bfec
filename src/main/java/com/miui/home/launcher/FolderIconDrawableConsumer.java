/*
 * Hands each accepted Drawable to FolderIcon.setFolderBackgroundOf, always paired with the icon
 * given at construction.
 */
package com.miui.home.launcher;

import android.graphics.drawable.Drawable;

import java.util.function.Consumer;

final public class FolderIconDrawableConsumer implements Consumer{
	private final FolderIcon icon;

	public FolderIconDrawableConsumer(FolderIcon folderIcon) {
		this.icon = folderIcon;
	}

	public final void accept(Object obj) {
		FolderIcon.setFolderBackgroundOf(this.icon, (Drawable) obj);
	}
}
