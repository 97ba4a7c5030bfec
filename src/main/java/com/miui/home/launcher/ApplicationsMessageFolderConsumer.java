/*
 * Passes each accepted Integer, together with the folder icon fixed at construction, to
 * ApplicationsMessage.showFolderMessageCount.
 */
package com.miui.home.launcher;

import java.util.function.Consumer;

final public class ApplicationsMessageFolderConsumer implements Consumer{
	private final FolderIcon icon;
	public ApplicationsMessageFolderConsumer(FolderIcon icon) {
		this.icon = icon;
	}

	public final void accept(Object obj) {
		ApplicationsMessage.showFolderMessageCount(this.icon, (Integer) obj);
	}
}
