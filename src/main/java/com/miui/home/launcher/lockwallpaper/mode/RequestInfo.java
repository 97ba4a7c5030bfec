package com.miui.home.launcher.lockwallpaper.mode;

import java.util.List;

/**
 * A request to a lock wallpaper provider: the mode, the wallpaper shown now, whether the previous
 * one is wanted too, and the wallpapers already known.
 */
public class RequestInfo {
    public int mode;
    public WallpaperInfo currentWallpaperInfo;
    public boolean needLast;
    public List<WallpaperInfo> wallpaperInfos;
}
