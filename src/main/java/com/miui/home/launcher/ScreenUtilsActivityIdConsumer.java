/*
 * Passes each accepted Long id, with the stored ContentResolver, to ScreenUtils.deleteItemRow, so
 * a forEach over ids handles every row through one resolver.
 */
package com.miui.home.launcher;

import android.content.ContentResolver;

import java.util.function.Consumer;

final public class ScreenUtilsActivityIdConsumer implements Consumer {
	private final ContentResolver resolver;

	public ScreenUtilsActivityIdConsumer(ContentResolver contentResolver) {
		this.resolver = contentResolver;
	}

	public final void accept(Object obj) {
		ScreenUtils.deleteItemRow(this.resolver, (Long) obj);
	}
}
