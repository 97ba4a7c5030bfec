package com.miui.home.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.miui.home.launcher.anim.NewInstallLightAnim;
import com.miui.home.launcher.common.IconSizeProvider;

/**
 * The image of an item's icon on the home screen (R.id.icon_icon of the item layouts). It can
 * sweep a light over its icon (a newly installed app's, NewInstallLightAnim). With an icon size
 * provider set, it takes the provider's launcher icon size; without one, the size its layout gives
 * it.
 */
public class LauncherIconImageView extends ImageView {
    private NewInstallLightAnim mLightAnim;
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

    /**
     * Sweeps the light over the icon, masked by source (the icon's image). The sweep spans the
     * view, so a view not laid out yet starts it after its first layout.
     */
    public void startLightAnim(Bitmap source) {
        if (getWidth() == 0 || getHeight() == 0) {
            addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                        int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (right > left && bottom > top) {
                        removeOnLayoutChangeListener(this);
                        startLightAnim(source);
                    }
                }
            });
            return;
        }
        NewInstallLightAnim anim = new NewInstallLightAnim(source, this);
        anim.setAnimFinishCallBack(() -> {
            if (mLightAnim == anim) {
                mLightAnim = null;
                invalidate();
            }
        });
        mLightAnim = anim;
        anim.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLightAnim != null) {
            mLightAnim.drawLight(canvas);
        }
    }
}
