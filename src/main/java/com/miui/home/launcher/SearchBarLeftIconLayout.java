package com.miui.home.launcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miui.home.R;
import com.miui.home.launcher.common.AsyncTaskRunnable;
import com.miui.home.launcher.common.BackgroundThread;

/**
 * The icon at the search bar's start: the style data's left icon (an experiment's, or the search
 * engine's), else the plain search icon drawn for the wallpaper under the bar. A tap on it is
 * handled by SearchBarDesktopLayout (Google's assistant when Google is the provider).
 */
public class SearchBarLeftIconLayout extends FrameLayout implements WallpaperUtils.WallpaperColorChangedListener {
    private ImageView mIcon;

    public SearchBarLeftIconLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mIcon = findViewById(R.id.search_bar_left_icon);
    }

    /** The icon loads off the main thread (the style's icon may be a file) and is shown back on it. */
    public void refreshStyle() {
        BackgroundThread.post(new AsyncTaskRunnable<Drawable>() {
            @Override
            protected Drawable doInBackground() {
                Drawable drawable = null;
                if (SearchBarStyleData.getInstance().hasStyleData()) {
                    drawable = SearchBarStyleData.getInstance().getLeftIconDrawable(getContext());
                }
                if (drawable == null) {
                    drawable = getContext().getDrawable(WallpaperUtils.isSearchBarAreaLight() ? R.drawable.search_bar_left_icon_light : R.drawable.search_bar_left_icon_dark);
                }
                return drawable;
            }

            @Override
            protected void onPostExecute(Drawable drawable) {
                mIcon.setImageDrawable(drawable);
            }
        });
    }

    @Override
    public void onWallpaperColorChanged() {
        refreshStyle();
    }
}
