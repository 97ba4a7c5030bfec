/*
 * Defers LauncherModel.runFolderResizeCallback with a consumer and an int, both fixed at
 * construction, so the callback can run later.
 */
package com.miui.home.launcher;

import java.util.function.Consumer;

final public class LauncherModelFolderResizeRunnable implements Runnable{
	private final Consumer consumer;
	private final int i;

	public LauncherModelFolderResizeRunnable(Consumer consumer, int i) {
		this.consumer = consumer;
		this.i = i;
	}

	public final void run() {
		LauncherModel.runFolderResizeCallback(this.consumer, this.i);
	}
}
