/*
 * Adapts AnalyticalDataCollector.indexInFolder to a Function. The shortcut and launcher are fixed
 * at construction, and each applied argument supplies the folder.
 */
package com.miui.home.launcher;

import java.util.function.Function;

final public class AnalyticalDataCollectorFolderFunction implements Function{
	private final ShortcutInfo info;

	private final Launcher launcher;

	public AnalyticalDataCollectorFolderFunction(ShortcutInfo info, Launcher launcher) {
		this.info = info;
		this.launcher = launcher;
	}

	/**
	 * This is a raw Function, so an argument that is not a FolderInfo throws ClassCastException
	 * here.
	 */
	public final Object apply(Object obj) {
		return AnalyticalDataCollector.indexInFolder(this.info, this.launcher, (FolderInfo) obj);
	}
}
