/*
 * Packs the six arguments of InstallShortcutReceiver.addShortcutIfNew so that the call can run
 * later as a Runnable. Each argument is stored at construction and passed back in the same order.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.content.Intent;

import com.miui.launcher.common.PinItemRequestCompat;

final public class InstallShortcutReceiverRunnable implements Runnable {
	private final String name;
	private final Context context;
	private final Intent intent;
	private final PinItemRequestCompat request;
	/**
	 * This int is passed through unchanged to addShortcutIfNew, and its meaning is set there.
	 * Swapping it with another int argument would still compile.
	 */
	private final int value;
	private final InstallShortcutReceiver.InstallShortcutListener listener;

	public InstallShortcutReceiverRunnable(String name, Context context, Intent intent, PinItemRequestCompat pinItemRequestCompat, int value, InstallShortcutReceiver.InstallShortcutListener installShortcutListener) {
		this.name = name;
		this.context = context;
		this.intent = intent;
		this.request = pinItemRequestCompat;
		this.value = value;
		this.listener = installShortcutListener;
	}

	public final void run() {
		InstallShortcutReceiver.addShortcutIfNew(this.name, this.context, this.intent, this.request, this.value, this.listener);
	}
}
