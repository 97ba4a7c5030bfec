/*
 * Defers provider.clearCache with the Bundle captured at construction. The Bundle is kept by
 * reference, so changes made to it before the run are seen.
 */
package com.miui.home.launcher;

import android.os.Bundle;

final public class SearchBarStyleDataProviderDeleteCacheRunnable implements Runnable{
	private final SearchBarStyleDataProvider provider;
	private final Bundle bundle;

	public SearchBarStyleDataProviderDeleteCacheRunnable(SearchBarStyleDataProvider searchBarStyleDataProvider, Bundle bundle) {
		this.provider = searchBarStyleDataProvider;
		this.bundle = bundle;
	}

	public final void run() {
		this.provider.clearCache(this.bundle);
	}
}
