/*
 * Completes a Drawable delivery. Each accepted Drawable goes to pairShortcutInfo.showPairIcon
 * together with the ImageView fixed at construction, and the view stays referenced until this
 * consumer is dropped.
 */
package com.miui.home.launcher;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.function.Consumer;

final public class PairShortcutInfoIconConsumer implements Consumer {
	private final PairShortcutInfo pairShortcutInfo;
	private final ImageView imageView;

	public PairShortcutInfoIconConsumer(PairShortcutInfo pairShortcutInfo, ImageView imageView) {
		this.pairShortcutInfo = pairShortcutInfo;
		this.imageView = imageView;
	}

	public final void accept(Object obj) {
		this.pairShortcutInfo.showPairIcon(this.imageView, (Drawable) obj);
	}
}
