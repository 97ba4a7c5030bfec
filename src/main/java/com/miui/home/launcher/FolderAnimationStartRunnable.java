package com.miui.home.launcher;

/**
 * Defers the Folder$2 listener's animation-start work to a later run.
 */
final public class FolderAnimationStartRunnable implements Runnable{
	private final Folder$2 listener;

	public FolderAnimationStartRunnable(Folder$2 listener) {
		this.listener = listener;
	}

	public final void run() {
		this.listener._lambda$onAnimationStart$0$Folder$2();
	}
}
