/*
 * Wraps launcher.getShowingRect as a Callable so that an executor or future can compute the
 * result. The Rect is kept by reference, so caller changes made before call runs are seen.
 */
package com.miui.home.launcher;

import android.graphics.Rect;

import java.util.concurrent.Callable;

final public class LauncherShowingItemCallable implements Callable{
	private final Launcher launcher;
	private final IBackAnimView iBackAnimView;
	private final Rect rect;

	public LauncherShowingItemCallable(Launcher launcher, IBackAnimView iBackAnimView, Rect rect) {
		this.launcher = launcher;
		this.iBackAnimView = iBackAnimView;
		this.rect = rect;
	}

	public final Object call() {
		return this.launcher.getShowingRect(this.iBackAnimView, this.rect);
	}
}
