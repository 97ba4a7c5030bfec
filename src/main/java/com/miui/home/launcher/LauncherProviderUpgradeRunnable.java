/*
 * Holds a database helper and a SQLiteDatabase so that upgradeRealScreen can run later against
 * that same database object, which is kept by reference until then.
 */
package com.miui.home.launcher;

import android.database.sqlite.SQLiteDatabase;

final public class LauncherProviderUpgradeRunnable implements Runnable{
	private final LauncherProvider.DatabaseHelper helper;
	private final SQLiteDatabase database;

	public LauncherProviderUpgradeRunnable(LauncherProvider.DatabaseHelper databaseHelper, SQLiteDatabase database) {
		this.helper = databaseHelper;
		this.database = database;
	}

	public final void run() {
		this.helper.upgradeRealScreen(this.database);
	}
}
