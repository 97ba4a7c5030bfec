package com.miui.home.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miui.home.R;
import com.miui.home.launcher.util.noword.NoWordLauncherElementAdapter;

/**
 * An item's view on the home screen: its icon (R.id.icon_icon, in R.id.icon_container) and, below
 * it, its title (R.id.icon_title, in R.id.icon_title_container). Its tag is the item it shows.
 */
public class ItemIcon extends LinearLayout implements WallpaperUtils.WallpaperColorChangedListener {
    protected android.view.ViewGroup mIconContainer;
    protected LauncherIconImageView mIconImageView;
    protected TextView mTitle;
    /** The child that holds the title (R.id.icon_title_container); null when the item has none. */
    protected View mTitleContainer;
    protected NoWordLauncherElementAdapter<?> mNoWordAdapter;

    public ItemIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mIconContainer = findViewById(R.id.icon_container);
        mIconImageView = findViewById(R.id.icon_icon);
        mTitle = findViewById(R.id.icon_title);
        mTitleContainer = findViewById(R.id.icon_title_container);
        mNoWordAdapter = initNoWordAdapter();
        onWallpaperColorChanged();
    }

    /** The title is dark on a light wallpaper, and light with a shadow on a dark one. */
    @Override
    public void onWallpaperColorChanged() {
        boolean light = WallpaperUtils.hasAppliedLightWallpaper();
        mTitle.setTextColor(getResources().getColor(light ? R.color.icon_title_text_dark : R.color.icon_title_text_light, null));
        mTitle.setShadowLayer(light ? 0 : 2, 0, 0, light ? 0 : 0x99000000);
    }

    /** What no-word mode changes on this view: by default, its title hides. */
    protected NoWordLauncherElementAdapter<?> initNoWordAdapter() {
        return new NoWordLauncherElementAdapter<ItemIcon>(this) {
        };
    }

    /** The child that holds the title (R.id.icon_title_container); null when the item has none. */
    public View getTitleContainer() {
        return findViewById(R.id.icon_title_container);
    }

    public LauncherIconImageView getIconImageView() {
        return mIconImageView;
    }

    public TextView getTitleView() {
        return mTitle;
    }

    /** The child that holds the icon's image (R.id.icon_container). */
    public View getIconContainer() {
        return mIconContainer;
    }

    /** Set while the icon is drawn into a thumbnail of its screen rather than on the screen. */
    private boolean mDrawingInThumbnailView;

    public boolean isDrawingInThumbnailView() {
        return mDrawingInThumbnailView;
    }

    /** Draws the icon as a screen thumbnail shows it (subclasses leave out what a thumbnail has no room for). */
    public void drawInThumbnailView(android.graphics.Canvas canvas) {
        mDrawingInThumbnailView = true;
        try {
            draw(canvas);
        } finally {
            mDrawingInThumbnailView = false;
        }
    }

    /** The launcher went to the background: a plain icon has nothing running to stop. */
    public void onPause() {
    }

    /** The launcher came to the front again: a plain icon has nothing to restart. */
    public void onResume() {
    }

    /** The icon left the home screen (its item was removed or the screens were bound again). */
    public void onIconRemoved() {
    }

    /** Shows the item again (e.g. after it changed), in the parent that holds the view. */
    public void rebindInfo(ItemInfo info, android.view.ViewGroup parent) {
        setTag(info);
        setTitle(info.getTitle(getContext()));
    }

    /** The icon size changed: the image takes the launcher's icon size. */
    public void updateSizeOnIconSizeChanged() {
        com.miui.home.launcher.common.IconSizeProvider provider = com.miui.home.launcher.common.LauncherIconSizeProvider.getInstance();
        mIconImageView.getLayoutParams().width = provider.getLauncherIconWidth();
        mIconImageView.getLayoutParams().height = provider.getLauncherIconHeight();
        mIconImageView.requestLayout();
    }

    /**
     * Whether a tap at (x, y), in the coordinates of tipHintView (which holds this icon), falls on
     * the icon's image, where a tip shown over the icon takes taps.
     */
    public boolean isHintClick(android.view.ViewGroup tipHintView, int x, int y) {
        android.graphics.Rect rect = new android.graphics.Rect();
        tipHintView.offsetDescendantRectToMyCoords(mIconContainer, rect);
        com.miui.home.launcher.common.Utilities.setRectSize(rect, mIconContainer.getWidth(), mIconContainer.getHeight());
        return rect.contains(x, y);
    }

    /** Shows the title, or, in no-word mode, keeps it hidden. */
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
        setContentDescription(title);
        mNoWordAdapter.updateNoWordState();
    }
}
