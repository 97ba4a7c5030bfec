/*
 * Drives a thumbnail view's look through two CommonBackgroundAnim instances on the same view: a
 * filled background and a stroked border drawn over it with padding. updateBackground moves
 * between BackgroundType states. Entering or leaving DRAGGING_IN runs a 200 ms animator that
 * blends the fill color and scales the view. Entering or leaving SELECT runs one that blends the
 * border color. Constructor order matters: colors, then sizes and paint, then animators, then the
 * controllers that read all of these.
 */
package com.miui.home.launcher.anim;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.miui.home.launcher.WallpaperUtils;
import com.miui.home.launcher.common.Ease;

/**
 * ThumbnailView background animation
 */
public class NormalThumbnailBgAnim extends ThumbnailBackgroundAnimController {
    /**
     * Runs 0 to 1 when entering DRAGGING_IN and 1 to 0 when leaving it; each frame sets the fill
     * color and the view scale.
     */
    protected final ValueAnimator mBackgroundAnimator;
    /**
     * Runs 0 to 1 on every start, since updateBackground changes only its colors.
     */
    private final ValueAnimator mBorderLineAnimator;

    protected CommonBackgroundAnim mBackgroundController;
    private CommonBackgroundAnim mBorderlineController;

    protected int mBackgroundDragInColor;
    protected int mBackgroundNormalColor;

    private int mBorderlineNormalColor;
    private int mBorderlineSelectedColor;
    private float mBorderLineWidth;
    private float mBorderLinePadding;
    private final Paint mBorderLinePaint = new Paint();
    private float mExternalBorderRadius;

    private float mExternalThumbnailRadius;

    protected BackgroundType mPreType;

    public NormalThumbnailBgAnim(View targetView) {
        super(targetView);

        mBackgroundAnimator = new ValueAnimator();
        mBorderLineAnimator = new ValueAnimator();

        initColor();
        initParam();
        initAnimation();
        initController();
    }

    /**
     * Any type other than NORMAL and SELECT, such as DRAGGING_IN, yields the background normal
     * color, so a border blend to or from it uses that color.
     */
    private int getBorderlineTypeColor(BackgroundType type) {
        switch (type) {
            case NORMAL:
                return mBorderlineNormalColor;
            case SELECT:
                return mBorderlineSelectedColor;
            default:
                return mBackgroundNormalColor;
        }
    }

    private void initAnimation() {
        // animate background color from normal color to drag color
        mBackgroundAnimator.setDuration(200L);
        mBackgroundAnimator.setInterpolator(Ease.Cubic.easeOut);
        mBackgroundAnimator.setFloatValues(0, 1);
        mBackgroundAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();

            updateBackgroundColor(value);
            updateTargetScale(value);

            mTargetView.invalidate();
        });

        // animation border line color
        mBorderLineAnimator.setDuration(200L);
        mBorderLineAnimator.setInterpolator(Ease.Cubic.easeOut);
        mBorderLineAnimator.setFloatValues(0, 1);
        mBorderLineAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();

            mBorderlineController.updateBackgroundColor(value);

            mTargetView.invalidate();
        });
    }

    private void initController() {
        mBackgroundController = new CommonBackgroundAnim(
                mTargetView,
                mBackgroundNormalColor,
                mBackgroundDragInColor
        );
        mBorderlineController = new CommonBackgroundAnim(
                mTargetView,
                mBorderlineNormalColor,
                mBorderlineSelectedColor
        );

        // The fill radius is reduced by the border width, and the border radius by half the width,
        // because a stroke is centered on its path.
        mBackgroundController.setBgRadius(mExternalThumbnailRadius - mBorderLineWidth);

        // The border controller draws with the shared stroke paint, so its color updates go to
        // mBorderLinePaint.
        mBorderlineController.setBgdPaint(mBorderLinePaint);
        mBorderlineController.setBgRadius(mExternalBorderRadius - mBorderLineWidth / 2);
    }

    private void initParam() {
        mBorderLineWidth = mTargetView.getResources().getDimension(2131165549);

        mBorderLinePaint.setAntiAlias(true);
        mBorderLinePaint.setStyle(Paint.Style.STROKE);
        mBorderLinePaint.setStrokeWidth(mBorderLineWidth);
        // initColor has already run, so the border normal color is available here.
        mBorderLinePaint.setColor(mBorderlineNormalColor);

        // Starts in NORMAL, matching the normal colors given to both controllers.
        mPreType = BackgroundType.NORMAL;

        mExternalBorderRadius = mTargetView.getResources().getDimension(2131165496);
        mExternalThumbnailRadius = mTargetView.getResources().getDimension(2131165523);
        mBorderLinePadding = mTargetView.getResources().getDimension(2131165550);
    }

    public void drawBackground(Canvas canvas) {
        mBackgroundController.drawBackground(canvas);

        // Negative left/top and positive right/bottom offsets grow the border rect by the padding
        // on every side, outside the fill.
        mBorderlineController.drawBackground(canvas,
                -mBorderLinePadding,
                -mBorderLinePadding,
                mBorderLinePadding,
                mBorderLinePadding);
    }

    protected int getBackgroundTypeColor(BackgroundType type) {
        switch (type) {
            case DRAGGING_IN:
                return mBackgroundDragInColor;
            case NORMAL:
            default:
                return mBackgroundNormalColor;
        }
    }

    protected void initColor() {
        Resources resources = mTargetView.getResources();

        if (WallpaperUtils.hasAppliedLightWallpaper()) {
            mBorderlineNormalColor = resources.getColor(2131099855);
            mBorderlineSelectedColor = resources.getColor(2131099858);
            mBackgroundNormalColor = resources.getColor(2131099854);
            mBackgroundDragInColor = resources.getColor(2131099852);
        } else {
            mBorderlineNormalColor = resources.getColor(2131099855);
            mBorderlineSelectedColor = resources.getColor(2131099857);
            mBackgroundNormalColor = resources.getColor(2131099853);
            mBackgroundDragInColor = resources.getColor(2131099851);
        }
    }

    public void updateBackground(BackgroundType newType, boolean animate) {
        // Repeating the current type starts no animation.
        if (mPreType == newType) {
            return;
        }

        if (newType == BackgroundType.DRAGGING_IN || mPreType == BackgroundType.DRAGGING_IN) {
            if (newType == BackgroundType.DRAGGING_IN) {
                mBackgroundAnimator.setFloatValues(0, 1);

                // Entering: blend from the previous type's color to the drag color.
                mBackgroundController.updateStartEndColor(getBackgroundTypeColor(mPreType), getBackgroundTypeColor(newType));
            } else {
                // Leaving: the start color is the new type's and the end is the drag color, so
                // running 1 to 0 blends back from the drag color and shrinks the scale to 1.
                mBackgroundAnimator.setFloatValues(1, 0);

                mBackgroundController.updateStartEndColor(getBackgroundTypeColor(newType), getBackgroundTypeColor(mPreType));
            }
            mBackgroundAnimator.start();
        }

        // A change between SELECT and DRAGGING_IN runs both animators.
        if (newType == BackgroundType.SELECT || mPreType == BackgroundType.SELECT) {
            mBorderlineController.updateStartEndColor(getBorderlineTypeColor(mPreType), getBorderlineTypeColor(newType));
            mBorderLineAnimator.start();
        }
        mPreType = newType;
    }

    protected void updateBackgroundColor(float fraction) {
        mBackgroundController.updateBackgroundColor(fraction);
    }

    /**
     * Refreshes only the color fields. The controllers keep their current colors until a later
     * transition passes the new ones in through updateStartEndColor.
     */
    public void updateColor() {
        initColor();
    }

    public void updateTargetScale(float progress) {
        // thumbnail view scale
        float scale = progress * 0.05760002f + 1.0f;
        mTargetView.setScaleX(scale);
        mTargetView.setScaleY(scale);

        mTargetView.invalidate();
    }
}
