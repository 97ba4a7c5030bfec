/*
 * Runs the thumbnail view's showWithScaleAnim with each accepted IFolme. The view is fixed at
 * construction, while the animation handle comes from the caller. Other argument types throw
 * ClassCastException.
 */
package com.miui.home.launcher;

import java.util.function.Consumer;

import miuix.animation.IFolme;

final public class EditingEntryThumbnailViewFolmeConsumer implements Consumer {
	private final EditingEntryThumbnailView editingEntryThumbnailView;

	public EditingEntryThumbnailViewFolmeConsumer(EditingEntryThumbnailView editingEntryThumbnailView) {
		this.editingEntryThumbnailView = editingEntryThumbnailView;
	}

	public final void accept(Object obj) {
		this.editingEntryThumbnailView.showWithScaleAnim((IFolme) obj);
	}
}
