/*
 * Extends the normal edit animation for foldable devices by painting a rounded, color-blended
 * background behind the CellLayout during edit mode. When edit is entered on a fold device from a
 * long click in edit or from the menu, it also runs a spring that scales the layout. The flag set
 * in startEditAnim feeds prepareAnimParam's starting scale. The spring is cancelled on exit and on
 * screen-size changes.
 */
package com.miui.home.launcher.anim;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.CellLayout;
import com.miui.home.launcher.CellScreen;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.EditStateChangeReason;
import com.miui.home.launcher.Workspace;
import com.miui.home.launcher.animate.SpringAnimator;
import com.miui.home.launcher.util.DimenUtils1X;

public class FoldEditEnterAnim extends NormalEditEnterAnim {
    private int mFoldEditBgMargin;
    private CommonBackgroundAnim mBackgroundAnim;
    private boolean mIsFoldLongClickInEdit;

    SpringAnimator mFoldEnterEditAnimator;

    public FoldEditEnterAnim(CellLayout cellLayout) {
        super(cellLayout);
        initFoldParam();
    }

    /**
     * Does nothing until a spring has been created; after that it cancels the spring and resets
     * the layout through resetView.
     */
    private void cancelEnterEditAnimate() {
        if (mFoldEnterEditAnimator != null) {
            mFoldEnterEditAnimator.cancel();
            resetView(mCellLayout);
        }
    }

    private void initFoldParam() {
        Resources resources = mCellLayout.getResources();
        int marginPixel;
        // The margin source depends on large-screen mode; updateParam repeats this choice.
        if (Application.getInstance().isInFoldLargeScreen()) {
            marginPixel = resources.getDimensionPixelSize(2131165591);
        } else {
            marginPixel = DimenUtils1X.getDimensionPixelSize(mCellLayout.getContext(),
                    "fold_edit_celllayout_background_margin");
        }
        mFoldEditBgMargin = marginPixel;
        int radius = DimenUtils1X.getDimensionPixelOffset(mCellLayout.getContext(),
                "fold_edit_celllayout_background_radius");
        int startColor = resources.getColor(2131099864);
        int endColor = resources.getColor(2131099863);

        mBackgroundAnim = new CommonBackgroundAnim(mCellLayout, startColor, endColor);
        mBackgroundAnim.setBgRadius(radius);
    }

    private void startFoldEnterEditAnim() {
        // Each frame passes the spring's value to updateEditModeScale and re-reads the Y pivot
        // from the parent, which must be a CellScreen or the cast throws. The spring starts after
        // a 50 ms delay.
        mFoldEnterEditAnimator = new SpringAnimator(0.6f, 0.45f, 1f, Workspace.getScreenScaleRatio());
        mFoldEnterEditAnimator.setUpdateListener(value -> {
            mCellLayout.setPivotY(((CellScreen) mCellLayout.getParent()).getEditModePivotY());
            scaleTargetView(value);
        });
        mFoldEnterEditAnimator.registerEndAnimationMessage();
        mFoldEnterEditAnimator.startDelay(50L);
        mFoldEnterEditAnimator.start();
    }

    @Override
    public void drawEditBackground(boolean isEnterEditAnim, Canvas canvas) {
        if (!isEnterEditAnim && DeviceConfig.isFoldDevice()) {
            // The offsets shrink the layout's rect: the bottom edge ends at the cell container
            // height plus the margin, and the top moves down by the notch deltas plus the margin.
            // Right and bottom are negated so they move inward.
            float marginBottom = mCellLayout.getMeasuredHeight() - mCellLayout.getCellContainerHeight() - mFoldEditBgMargin;
            float marginTop = DeviceConfig.getNotchEditModePaddingTopDelta() + mCellLayout.getNotchEditModeGapDelta() + mFoldEditBgMargin;
            float marginLeft = DimenUtils1X.getDimension(mCellLayout.getContext(),
                    "fold_edit_celllayout_background_margin_left");
            float marginRight = DimenUtils1X.getDimension(mCellLayout.getContext(),
                    "fold_edit_celllayout_background_margin_right");
            mBackgroundAnim.drawBackground(canvas, marginLeft,
                    marginTop, -marginRight, -marginBottom);
        }
    }

    @Override
    public void onScreenSizeChanged() {
        super.onScreenSizeChanged();
        cancelEnterEditAnimate();
    }

    @Override
    protected void prepareAnimParam() {
        super.prepareAnimParam();
        // A fold long click in edit starts from the screen scale ratio rather than the layout's
        // current scaleY.
        mCurrentCellLayoutScale = mIsFoldLongClickInEdit ? Workspace.getScreenScaleRatio() : mCellLayout.getScaleY();
        mIsScalePivotInCenter = DeviceConfig.isFoldDevice();
    }

    protected void scaleTargetView(float scale) {
        mCellLayout.updateEditModeScale(scale);
    }

    @Override
    public void startEditAnim(boolean toEditAnim, EditStateChangeReason reason) {
        // Compares the reason's string form, so only those two reason names on a fold device
        // count; a null reason clears the flag.
        mIsFoldLongClickInEdit = reason != null && DeviceConfig.isFoldDevice() &&
                (TextUtils.equals("event_long_click_in_edit", reason.toString()) ||
                        TextUtils.equals("event_menu", reason.toString()));
        if (toEditAnim && mIsFoldLongClickInEdit) {
            startEnterAnim();
            startFoldEnterEditAnim();
        } else if (toEditAnim) {
            startEnterAnim();
        } else {
            startOutAnim();
        }
    }

    public void startOutAnim() {
        // The fold spring is cancelled before the normal exit starts, so its listener stops
        // updating the scale.
        cancelEnterEditAnimate();
        startNormalOutAnim();
        updateBlur(false);
    }

    @Override
    public void updateEditBackground(float deltaScale) {
        if (!DeviceConfig.isFoldDevice()) {
            return;
        }
        // Maps scale to color progress. With a ratio of 0.8, a deltaScale of 1 gives 0 (start
        // color), 0.9 gives 0.5 and 0.8 gives 1 (end color). Results outside 0 to 1 are dropped.
        float fraction = (1 - deltaScale) / (1 - Workspace.getScreenScaleRatio());
        if (fraction <= 1 && fraction >= 0) {
            mBackgroundAnim.updateBackgroundColor(fraction);
        }
    }

    @Override
    public void updateParam() {
        // Only the margin is refreshed; the radius and colors stay as read at construction.
        int marginPixel;
        if (Application.getInstance().isInFoldLargeScreen()) {
            marginPixel = mCellLayout.getResources().getDimensionPixelSize(
                    2131165591);
        } else {
            marginPixel = DimenUtils1X.getDimensionPixelSize(mCellLayout.getContext(),
                    "fold_edit_celllayout_background_margin");
        }
        mFoldEditBgMargin = marginPixel;
    }
}
