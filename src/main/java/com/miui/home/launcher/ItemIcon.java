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
    protected View mIconContainer;
    protected LauncherIconImageView mIconImageView;
    protected TextView mTitle;
    private NoWordLauncherElementAdapter<?> mNoWordAdapter;

    public ItemIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mIconContainer = findViewById(R.id.icon_container);
        mIconImageView = findViewById(R.id.icon_icon);
        mTitle = findViewById(R.id.icon_title);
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

    /** Shows the title, or, in no-word mode, keeps it hidden. */
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
        setContentDescription(title);
        mNoWordAdapter.updateNoWordState();
    }
}
