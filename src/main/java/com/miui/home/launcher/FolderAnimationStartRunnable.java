package com.miui.home.launcher;

/**
 * Defers the Folder$OpenAnimationListener listener's animation-start work to a later run.
 */
final public class FolderAnimationStartRunnable implements Runnable{
	private final Folder$OpenAnimationListener listener;

	public FolderAnimationStartRunnable(Folder$OpenAnimationListener listener) {
		this.listener = listener;
	}

	public final void run() {
		this.listener.notifyOpenAnimationStarted();
	}
}
