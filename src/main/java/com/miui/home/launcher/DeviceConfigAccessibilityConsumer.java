/*
 * For each accepted String, calls DeviceConfig.addIfGivesFeedbackOfType with the list and the int
 * fixed at construction. The field keeps the caller's list reference rather than a copy.
 */
package com.miui.home.launcher;

import java.util.List;
import java.util.function.Consumer;

final public class DeviceConfigAccessibilityConsumer implements Consumer {
	private final List list;
	private final int i;

	public DeviceConfigAccessibilityConsumer(List list, int i) {
		this.list = list;
		this.i = i;
	}

	@Override
	public final void accept(Object obj) {
		DeviceConfig.addIfGivesFeedbackOfType(this.list, this.i, (String) obj);
	}
}
