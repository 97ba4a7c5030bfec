package com.miui.home.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.miui.home.launcher.common.IconSizeProvider;

/**
 * The image of an item's icon on the home screen (R.id.icon_icon of the item layouts). With an
 * icon size provider set, it takes the provider's launcher icon size; without one, the size its
 * layout gives it.
 */
public class LauncherIconImageView extends ImageView {
    protected IconSizeProvider mIconSizeProvider;

    public LauncherIconImageView(Context context) {
        super(context);
    }

    public LauncherIconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LauncherIconImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(getWidthMeasureSpec(widthMeasureSpec), getHeightMeasureSpec(heightMeasureSpec));
    }

    protected int getWidthMeasureSpec(int widthMeasureSpec) {
        return mIconSizeProvider == null ? widthMeasureSpec
                : MeasureSpec.makeMeasureSpec(mIconSizeProvider.getLauncherIconWidth(), MeasureSpec.EXACTLY);
    }

    protected int getHeightMeasureSpec(int heightMeasureSpec) {
        return mIconSizeProvider == null ? heightMeasureSpec
                : MeasureSpec.makeMeasureSpec(mIconSizeProvider.getLauncherIconHeight(), MeasureSpec.EXACTLY);
    }
}
