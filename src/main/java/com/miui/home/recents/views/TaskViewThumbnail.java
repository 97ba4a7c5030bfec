package com.miui.home.recents.views;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * A recents card's thumbnail: clipped to rounded corners (the radius a gesture animates from the
 * window's corners to the card's) and showing the top share of its height given by the task ratio
 * (1 shows all of it; a window settling into its card goes from its own ratio to 1).
 */
public class TaskViewThumbnail extends ImageView {
    private int mCornerRadius;
    private float mTaskRatio = 1f;
    private final Rect mClipBounds = new Rect();

    public TaskViewThumbnail(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), Math.round(view.getHeight() * mTaskRatio), mCornerRadius);
            }
        });
        setClipToOutline(true);
    }

    public void setCornerRadius(int radius) {
        mCornerRadius = radius;
        invalidateOutline();
    }

    public void setTaskRatio(float ratio) {
        mTaskRatio = Math.max(0f, Math.min(1f, ratio));
        mClipBounds.set(0, 0, getWidth(), Math.round(getHeight() * mTaskRatio));
        setClipBounds(mTaskRatio < 1f ? mClipBounds : null);
        invalidateOutline();
    }
}
