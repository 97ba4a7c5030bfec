package com.miui.home.launcher.compat;

/**
 * The cell counts of a launcher mode: the base of the variants that read them from resources or
 * from fixed per-device values.
 */
public abstract class LauncherCellCountCompat extends LauncherCellCount {
}
