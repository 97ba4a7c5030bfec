package com.miui.home.launcher;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * What the widget list shows of an entry (WidgetPreviewLoader.queryPreview): its title, its
 * preview (or icon, when mIsPreview is false), the user badge of a work profile's widget, and
 * whether it has a details page (with a live preview and a description, where the provider gives
 * them).
 */
public class QueryResult {
    public String mTitle;
    public Drawable mPreview;
    public boolean mIsPreview;
    public boolean mIsShowDetails;
    public Drawable mBadge;
    public View mDetailsPreview;
    public String mDescription;
}
