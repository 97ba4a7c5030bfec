package com.miui.home.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * The view of one app or shortcut: its icon over its title, with the item it shows as its tag.
 * Tapping it starts the item; a long press picks it up to be dragged.
 */
public class ShortcutIcon extends ItemIcon {
    public ShortcutIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A new icon view of the layout, not yet showing an item nor added to the parent. */
    public static ShortcutIcon createShortcutIcon(int layoutId, Launcher launcher, ViewGroup parent) {
        return (ShortcutIcon) LayoutInflater.from(launcher).inflate(layoutId, parent, false);
    }

    /** A new icon view of the layout that shows the item and takes the launcher's taps. */
    public static ShortcutIcon fromXml(int layoutId, Launcher launcher, ViewGroup parent, ShortcutInfo info) {
        ShortcutIcon icon = createShortcutIcon(layoutId, launcher, parent);
        icon.updateInfo(launcher, info);
        icon.setOnClickListener(launcher);
        icon.setOnLongClickListener(launcher);
        return icon;
    }

    /** Shows the item: its icon from the icon cache and its title. */
    public void updateInfo(Launcher launcher, ShortcutInfo info) {
        setTag(info);
        setTitle(info.getTitle(launcher));
        setIconImageView(Application.getLauncherApplication().getIconCache().getIcon(info), null);
    }

    /**
     * Shows the drawable as the icon. The bitmap is the icon's original image, for subclasses that
     * draw over it; this view shows the drawable alone.
     */
    public void setIconImageView(Drawable d, Bitmap bitmap) {
        this.mIconImageView.setImageDrawable(d);
    }
}
