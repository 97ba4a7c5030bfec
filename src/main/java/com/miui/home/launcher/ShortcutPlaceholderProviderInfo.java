package com.miui.home.launcher;

import android.content.Context;
import android.graphics.drawable.Drawable;

import miui.app.ToggleManager;

/**
 * An entry of the widget list that places a shortcut rather than a widget; addType tells which
 * kind (4: a quick-settings toggle, whose intent names it by the extra "ToggleId"; 5: an app
 * shortcut). Its title and icon come from what it places.
 */
public class ShortcutPlaceholderProviderInfo extends ItemInfo {
    public final int addType;
    public int mIconType;
    private Drawable mIcon;

    public ShortcutPlaceholderProviderInfo(int addType) {
        this.addType = addType;
        itemType = 1;
    }

    /** Takes the toggle's name and image, as the platform's toggles show them. */
    public void loadToggleInfo(Context context) {
        int toggleId = mIntent.getIntExtra("ToggleId", -1);
        int name = ToggleManager.getName(toggleId);
        title = name == 0 ? null : context.getString(name);
        mIcon = ToggleManager.getImageDrawable(toggleId, context);
    }

    @Override
    public CharSequence getTitle(Context context) {
        return title;
    }

    public Drawable getIcon() {
        return mIcon;
    }

    /** The entry's icon (the toggle's image); the icon cache is for entries of apps. */
    public Drawable getIconDrawable(Context context, com.miui.home.launcher.IconCache iconCache, android.os.UserHandle user) {
        return mIcon;
    }
}
