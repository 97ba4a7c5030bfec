/*
 * Passes each accepted object, with no cast, straight to the observer's
 * onScreenCellsLockRefreshed, so any type the observer accepts goes through.
 */
package com.miui.home.launcher;

import java.util.function.Consumer;

final public class LauncherObserverConsumer implements Consumer {
	private final Launcher$LockScreenCellsObserver observer;

	public LauncherObserverConsumer(Launcher$LockScreenCellsObserver observer) {
		this.observer = observer;
	}

	public final void accept(Object obj) {
		this.observer.onScreenCellsLockRefreshed(obj);
	}
}
