/*
 * Holds the style data's right icon and the voice button at the end of the search bar.
 * refreshStyle restyles the voice button at once, then loads the right icon on the background
 * thread and sets it in onPostExecute. Wallpaper colour changes reach only the voice button. The
 * child fields are filled in onFinishInflate, so every other method needs inflation done first.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.miui.home.R;
import com.miui.home.launcher.common.AsyncTaskRunnable;
import com.miui.home.launcher.common.BackgroundThread;

/**
 * The end of the search bar: the style data's right icon (shown only while a style names one)
 * and the voice button (SearchBarXiaoaiLayout).
 */
public class SearchBarExtraLayout extends LinearLayout implements WallpaperUtils.WallpaperColorChangedListener {
    private ImageView mRightIcon;
    private SearchBarXiaoaiLayout mXiaoaiLayout;

    public SearchBarExtraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRightIcon = findViewById(R.id.search_bar_right_icon);
        mXiaoaiLayout = findViewById(R.id.search_bar_xiaoai_layout);
    }

    public boolean isXiaoaiShow() {
        return mXiaoaiLayout.isXiaoaiShow();
    }

    public void refreshStyle() {
        mXiaoaiLayout.refreshStyle();
        BackgroundThread.post(new AsyncTaskRunnable<Drawable>() {
            @Override
            protected Drawable doInBackground() {
                SearchBarStyleData data = SearchBarStyleData.getInstance();
                // Without style data the result is null, and onPostExecute then hides the icon.
                return data.hasStyleData() ? data.getRightIconDrawable(getContext()) : null;
            }

            @Override
            protected void onPostExecute(Drawable drawable) {
                mRightIcon.setImageDrawable(drawable);
                // Gone rather than invisible, so a bar with no right icon keeps no empty gap
                // before the voice button.
                mRightIcon.setVisibility(drawable != null ? VISIBLE : GONE);
            }
        });
    }

    /**
     * Only the voice button is recoloured; the right icon stays as it is until the next
     * refreshStyle.
     */
    @Override
    public void onWallpaperColorChanged() {
        mXiaoaiLayout.onWallpaperColorChanged();
    }
}
