package com.miui.home.launcher.maml;

import com.miui.home.launcher.ItemInfo;

/**
 * A MaML widget placed on the home screen.
 */
public class MaMlWidgetInfo extends ItemInfo {
}
