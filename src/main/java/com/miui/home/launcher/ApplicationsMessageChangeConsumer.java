/*
 * Feeds each accepted value, cast to String, to the observer's updateMessageOf.
 */
package com.miui.home.launcher;

import java.util.function.Consumer;

final public class ApplicationsMessageChangeConsumer implements Consumer {
	private final ApplicationsMessage$MessagesChangeObserver listener;

	public ApplicationsMessageChangeConsumer(ApplicationsMessage$MessagesChangeObserver listener) {
		this.listener = listener;
	}

	/**
	 * A non-String argument throws ClassCastException, while null passes the cast unchanged.
	 */
	public final void accept(Object obj) {
		this.listener.updateMessageOf((String) obj);
	}
}
