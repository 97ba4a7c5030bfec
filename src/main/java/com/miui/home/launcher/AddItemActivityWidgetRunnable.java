/*
 * Defers adding a pinned widget. The activity, the widget provider info and the launcher are
 * captured at construction, and run passes the provider info and launcher to the activity's
 * addPinnedWidget.
 */
package com.miui.home.launcher;

import android.appwidget.AppWidgetProviderInfo;

final public class AddItemActivityWidgetRunnable implements Runnable{
	private final AddItemActivity activity;
	private final AppWidgetProviderInfo info;

	private final Launcher launcher;

	public AddItemActivityWidgetRunnable(AddItemActivity activity, AppWidgetProviderInfo appWidgetProviderInfo, Launcher launcher) {
		this.activity = activity;
		this.info = appWidgetProviderInfo;
		this.launcher = launcher;
	}

	public final void run() {
		this.activity.addPinnedWidget(this.info, this.launcher);
	}
}
