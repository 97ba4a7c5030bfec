/*
 * Defers launcher.superStartIntentSender with all six arguments captured at construction, passed
 * back in the order the constructor takes them.
 */
package com.miui.home.launcher;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

final public class LauncherStartIntentSenderRunnable implements Runnable{
	private final Launcher launcher;
	private final IntentSender sender;
	private final Intent intent;
	/**
	 * flagsMask, flagsValues and extraFlags are passed on unchanged, with no masking or checks
	 * applied here. Swapping two of them would still compile.
	 */
	private final int flagsMask;
	private final int flagsValues;
	private final int extraFlags;
	private final Bundle bundle;

	public LauncherStartIntentSenderRunnable(Launcher launcher, IntentSender sender, Intent intent, int flagsMask, int flagsValues, int extraFlags, Bundle bundle) {
		this.launcher = launcher;
		this.sender = sender;
		this.intent = intent;
		this.flagsMask = flagsMask;
		this.flagsValues = flagsValues;
		this.extraFlags = extraFlags;
		this.bundle = bundle;
	}

	public final void run() {
		this.launcher.superStartIntentSender(this.sender, this.intent, this.flagsMask, this.flagsValues, this.extraFlags, this.bundle);
	}
}
