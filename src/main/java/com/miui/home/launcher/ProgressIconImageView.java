/*
 * Draws a download-progress overlay on top of the normal icon image. setImageDrawable keeps a
 * bitmap made from each new drawable, and setProgress stores a percent and schedules a redraw.
 * onDraw scales the canvas to the view width and passes the bitmap and percent to
 * ApplicationProgressProcessor. The overlay is skipped when there is no bitmap or after
 * setIsDrawMaml(true).
 */
package com.miui.home.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.progress.ApplicationProgressProcessor;

public class ProgressIconImageView extends LauncherIconImageView {

    private Bitmap mBitmap;

    private int mProgress = 0;
    private boolean mIsDrawMaml = false;

    public ProgressIconImageView(Context context) {
        super(context);
    }

    public ProgressIconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressIconImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null && !mIsDrawMaml) {
            setVisibility(View.VISIBLE);
            // save and restore keep the translate and scale below from affecting any drawing after
            // this block.
            canvas.save();
            float scale;
            if (DeviceConfig.isNewIcons()) {
                float iconImageViewPadding = (float) DeviceConfig.getIconImageViewPadding();
                // With new icons the bitmap is fitted inside the padding on both sides, e.g. view
                // width 120, bitmap width 100 and padding 10 give scale 120 / (100 + 20) = 1.0
                // after the origin moves by 10.
                scale = ((float) getWidth()) / ((float) (mBitmap.getWidth() + (((int) iconImageViewPadding) * 2)));
                canvas.translate(iconImageViewPadding, iconImageViewPadding);
            } else {
                scale = ((float) getWidth()) / ((float) mBitmap.getWidth());
            }

            canvas.scale(scale, scale);
            ApplicationProgressProcessor.drawProgressIcon(getContext(), canvas, mBitmap, mProgress);
            canvas.restore();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The bitmap is rebuilt on every drawable change, so onDraw always overlays the latest
        // image.
        mBitmap = Utilities.createIconBitmap(drawable);
    }

    public void setIsDrawMaml(boolean isDrawMaml) {
        mIsDrawMaml = isDrawMaml;
    }

    public void setProgress(int progress) {
        mProgress = progress;
        // postInvalidate lets progress be pushed from a thread other than the UI thread.
        postInvalidate();
    }
}
