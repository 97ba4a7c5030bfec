/*
 * Captures an app list and a color value, then runs ColorFilterContainerView.filterAppsWithColorOf
 * with both when executed. The color is stored as given, with no range check here.
 */
package com.miui.home.launcher;

import com.miui.home.launcher.allapps.AlphabeticalAppsList;

final public class ColorFilterSelectColorRunnable implements Runnable{
	private final AlphabeticalAppsList mApps;
	private final int finalColor;

	public ColorFilterSelectColorRunnable(AlphabeticalAppsList alphabeticalAppsList, int color) {
		this.mApps = alphabeticalAppsList;
		this.finalColor = color;
	}

	public final void run() {
		ColorFilterContainerView.filterAppsWithColorOf(this.mApps, this.finalColor);
	}
}
