package com.miui.home.launcher;

/**
 * Defers the FolderIcon$PreviewFadeEndListener listener's animation-end work to a later run.
 */
final public class FolderIconAnimationEndRunnable implements Runnable{
	private final FolderIcon$PreviewFadeEndListener listener;

	public FolderIconAnimationEndRunnable(FolderIcon$PreviewFadeEndListener listener) {
		this.listener = listener;
	}

	public final void run() {
		this.listener.settlePreview();
	}
}
