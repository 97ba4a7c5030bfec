package com.miui.home.launcher;

/**
 * Defers the FolderIcon$3 listener's animation-end work to a later run.
 */
final public class FolderIconAnimationEndRunnable implements Runnable{
	private final FolderIcon$3 listener;

	public FolderIconAnimationEndRunnable(FolderIcon$3 listener) {
		this.listener = listener;
	}

	public final void run() {
		this.listener._lambda$onAnimationEnd$0$FolderIcon$3();
	}
}
