package com.miui.home.launcher.common;

import android.net.Uri;

import java.util.Map;

/**
 * A 2x4 clock that a theme put in shared storage: its title (and the title per locale), and its
 * content (.mrc) and preview picture, each either as a content uri the theme provider granted or
 * as a local path.
 */
public class MamlClock_2x4 {
    public String title;
    public Map<String, String> titles;
    public String contentPath;
    public Uri contentUri;
    public String previewPath;
    public Uri previewUri;
}
