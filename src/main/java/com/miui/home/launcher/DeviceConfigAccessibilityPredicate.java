/*
 * Tests each AccessibilityServiceInfo with DeviceConfig.givesFeedbackOfType, using the int fixed
 * at construction, so a stream or collection can be filtered by that int.
 */
package com.miui.home.launcher;

import android.accessibilityservice.AccessibilityServiceInfo;

import java.util.function.Predicate;

final public class DeviceConfigAccessibilityPredicate implements Predicate {
	private final int i;

	public DeviceConfigAccessibilityPredicate(int i) {
		this.i = i;
	}

	@Override
	public final boolean test(Object obj) {
		return DeviceConfig.givesFeedbackOfType(this.i, (AccessibilityServiceInfo) obj);
	}
}
