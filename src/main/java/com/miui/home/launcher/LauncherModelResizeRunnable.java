/*
 * Defers LauncherModel.runIconResizeCallback with the consumer given at construction, so it can be
 * scheduled as a Runnable.
 */
package com.miui.home.launcher;

import java.util.function.Consumer;

final public class LauncherModelResizeRunnable implements Runnable{
	private final Consumer consumer;

	public LauncherModelResizeRunnable(Consumer consumer) {
		this.consumer = consumer;
	}

	public final void run() {
		LauncherModel.runIconResizeCallback(this.consumer);
	}
}
