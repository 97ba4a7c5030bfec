/*
 * A Predicate that keeps the ShortcutInfo items whose package name equals the given one;
 * TextUtils.equals treats two nulls as equal, so a null name keeps items without a package.
 */
package com.miui.home.launcher.multiselect;

import android.text.TextUtils;

import com.miui.home.launcher.ShortcutInfo;

import java.util.function.Predicate;

class MultiSelectMonitor$PackageNameFilter implements Predicate<ShortcutInfo> {
	final MultiSelectMonitor mMonitor;
	final String mPackageName;
	
	MultiSelectMonitor$PackageNameFilter(MultiSelectMonitor monitor, String packageName) {
		this.mMonitor=monitor;
		mPackageName=packageName;
	}
	
	@Override
	public boolean test(ShortcutInfo shortcutInfo) {
		return TextUtils.equals(mPackageName, shortcutInfo.getPackageName());
	}
}
