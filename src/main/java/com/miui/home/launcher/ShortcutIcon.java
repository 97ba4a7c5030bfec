package com.miui.home.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * The view of one app or shortcut: its icon over its title, with the item it shows as its tag.
 * Tapping it starts the item; a long press picks it up to be dragged.
 */
public class ShortcutIcon extends ItemIcon implements NewInstallAppIcon {
    /** Told of each icon image the view is given (e.g. to start an animation once there is one). */
    public interface ImageSetCallback {
        void onImageDrawableSet(Drawable drawable);
    }

    private ImageSetCallback mImageSetCallback;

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

    /**
     * Shows the item: its icon from the icon cache and its title; a newly installed app's icon
     * gets the light sweep its flags ask for.
     */
    public void updateInfo(Launcher launcher, ShortcutInfo info) {
        setTag(info);
        setTitle(info.getTitle(launcher));
        Drawable icon = Application.getLauncherApplication().getIconCache().getIcon(info);
        setIconImageView(icon, icon instanceof BitmapDrawable ? ((BitmapDrawable) icon).getBitmap() : null);
        if ((info.itemFlags & ShortcutInfo.FLAG_NEW_INSTALL_LIGHT) != 0) {
            new com.miui.home.launcher.anim.NewInstallAnimStarter(this).start();
        }
    }

    @Override
    public void rebindInfo(ItemInfo info, ViewGroup parent) {
        updateInfo((Launcher) getContext(), (ShortcutInfo) info);
    }

    /**
     * Shows the drawable as the icon. The bitmap is the icon's original image, for subclasses that
     * draw over it; this view shows the drawable alone.
     */
    public void setIconImageView(Drawable d, Bitmap bitmap) {
        this.mIconImageView.setImageDrawable(d);
        if (mImageSetCallback != null) {
            mImageSetCallback.onImageDrawableSet(d);
        }
    }

    public void setImageSetCallback(ImageSetCallback callback) {
        mImageSetCallback = callback;
    }

    /** The icon's image is about to be replaced or dropped; a plain icon keeps nothing beside it. */
    public void onIconSetNull() {
    }

    /** The item's progress changed; only icons that show progress draw it. */
    public void onProgressStatusChanged() {
    }

    /** The icon is about to be picked up: subclasses keep what they draw besides their views. */
    public void setDownloadTag() {
    }

    /** Draws the icon as its drag view shows it. */
    public void drawDragView(Canvas canvas) {
        draw(canvas);
    }

    /** Whether the drop of this icon is handled on the next turn of the main thread. */
    public boolean needPostWhenDrop() {
        return false;
    }

    /** Shows or hides the new-install mark before the title. */
    public void updateNewInstallIndicator(boolean show) {
        if (mTitle instanceof TitleTextView) {
            ((TitleTextView) mTitle).updateNewInstallIndicator(show);
        }
    }

    @Override
    public String getInstallerPackageName() {
        return getTag() instanceof ShortcutInfo ? ((ShortcutInfo) getTag()).getInstallerPackageName() : null;
    }

    @Override
    public boolean isNewInstalled() {
        return getTag() instanceof ShortcutInfo && ((ShortcutInfo) getTag()).isNewInstalled();
    }
}
