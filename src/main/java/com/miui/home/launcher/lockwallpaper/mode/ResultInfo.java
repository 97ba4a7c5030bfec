package com.miui.home.launcher.lockwallpaper.mode;

import java.util.List;

/**
 * A lock wallpaper provider's answer: the components that preview a wallpaper and show its
 * dialog, and the wallpapers it offers.
 */
public class ResultInfo {
    public String previewComponent;
    public String dialogComponent;
    public List<WallpaperInfo> wallpaperInfos;
}
