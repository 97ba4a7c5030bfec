/*
 * Waits for an AllShortcutMenuItems result, then calls shortcutMenuLayer.showMenuItems with it and
 * five values captured at construction, in a fixed argument order.
 */
package com.miui.home.launcher;

import com.miui.home.launcher.shortcuts.AllShortcutMenuItems;

import java.util.function.Consumer;

final public class ShortcutMenuLayerShowConsumer implements Consumer {
	private final ShortcutMenuLayer shortcutMenuLayer;
	private final ItemInfo itemInfo;
	/**
	 * Both arrays are kept by reference, not copied, so a caller writing to them before accept
	 * runs changes what showMenuItems receives.
	 */
	private final float[] floatValues;
	private final boolean flag;
	private final int[] intValues;
	private final int value;

	public ShortcutMenuLayerShowConsumer(ShortcutMenuLayer shortcutMenuLayer, ItemInfo itemInfo, float[] floatValues, boolean flag, int[] intValues, int value) {
		this.shortcutMenuLayer = shortcutMenuLayer;
		this.itemInfo = itemInfo;
		this.floatValues = floatValues;
		this.flag = flag;
		this.intValues = intValues;
		this.value = value;
	}

	public final void accept(Object obj) {
		this.shortcutMenuLayer.showMenuItems(this.itemInfo, this.floatValues, this.flag, this.intValues, this.value, (AllShortcutMenuItems) obj);
	}
}
