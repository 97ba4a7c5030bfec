/*
 * Action bar with a back button and a title whose colours follow the wallpaper. It uses light-mode
 * resources over a light wallpaper and dark-mode ones otherwise.
 */
package com.miui.home.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miui.home.R;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.WallpaperUtils;

public class LauncherActionBar extends FrameLayout implements WallpaperUtils.WallpaperColorChangedListener {
    private ImageView mBackImageView;
    private Launcher mLauncher;
    private TextView mTitleTextView;

    public LauncherActionBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The context has to be the Launcher activity, since any other context fails this cast.
        this.mLauncher = (Launcher) context;
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        this.mBackImageView = (ImageView) findViewById(R.id.action_bar_back_imageView);
        // Back taps go to the launcher's own back handling.
        this.mBackImageView.setOnClickListener(view -> this.mLauncher.onBackPressed());
        this.mTitleTextView = (TextView) findViewById(R.id.action_bar_title_textView);
        // Applies the colours once, right after the child views are found. Before onFinishInflate
        // both view fields are null, so the colour callback cannot run earlier.
        onWallpaperColorChanged();
    }

    public void onWallpaperColorChanged() {
        if (WallpaperUtils.hasAppliedLightWallpaper()) {
            this.mTitleTextView.setTextColor(getResources().getColor(R.color.drawer_title_color_light_mode));
            this.mBackImageView.setImageResource(R.drawable.drawer_back_image_light_mode);
            return;
        }
        this.mTitleTextView.setTextColor(getResources().getColor(R.color.drawer_title_color_dark_mode));
        this.mBackImageView.setImageResource(R.drawable.drawer_back_image_dark_mode);
    }

    public void setTitle(int i) {
        // Takes a string resource id, not literal text.
        this.mTitleTextView.setText(i);
    }
}
