package com.miui.home.launcher.lockwallpaper.mode;

/**
 * One lock screen wallpaper as the wallpaper providers describe it: where its image is, its texts
 * and landing page, and the like state. JsonUtils reads and writes its thirteen fields by name.
 */
public class WallpaperInfo {
    public String authority;
    public String key;
    public String wallpaperUri;
    public String title;
    public String content;
    public String packageName;
    public String landingPageUrl;
    public boolean supportLike;
    public boolean like;
    public String tag;
    public String cp;
    public int pos;
    public String ex;
}
