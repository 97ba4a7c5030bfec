package com.miui.home.launcher.anim;

import android.animation.AnimatorSet;
import android.util.Property;

import com.miui.home.launcher.CellLayout;
import com.miui.home.launcher.CellScreen;
import com.miui.home.launcher.EditStateChangeReason;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.Workspace;
import com.miui.home.launcher.common.BlurUtils;
import com.miui.home.launcher.common.Ease;

/**
 * The edit animation of one screen: going into editing its cells shrink to the screen scale
 * ratio (Workspace.getScreenScaleRatio) and the home screen's background blurs; leaving, they grow
 * back to full size and the blur goes. The scale runs from wherever the layout is, so a change
 * of mind half way turns it round smoothly.
 */
public class NormalEditEnterAnim extends EditAnimController {
    private static final long EDIT_ANIM_DURATION = 300L;

    /** A cell layout's edit scale: read, its scale now; written, it scales (and its edit background follows). */
    private static final Property<CellLayout, Float> EDIT_MODE_SCALE = new Property<CellLayout, Float>(Float.class, "editModeScale") {
        @Override
        public Float get(CellLayout cellLayout) {
            return cellLayout.getScaleY();
        }

        @Override
        public void set(CellLayout cellLayout, Float value) {
            cellLayout.updateEditModeScale(value);
        }
    };

    /** The scale the next animation starts from. */
    protected float mCurrentCellLayoutScale = 1.0f;
    /** Whether the layout scales about its own middle, else about its screen's edit pivot. */
    protected boolean mIsScalePivotInCenter;
    private AnimatorSet mEditAnim;

    public NormalEditEnterAnim(CellLayout cellLayout) {
        super(cellLayout);
    }

    /** Before each animation: it starts from the layout's scale now, about the screen's edit pivot. */
    protected void prepareAnimParam() {
        mCurrentCellLayoutScale = mCellLayout.getScaleY();
        mIsScalePivotInCenter = false;
    }

    private void updatePivot() {
        mCellLayout.setPivotX(mCellLayout.getWidth() / 2.0f);
        if (mIsScalePivotInCenter || !(mCellLayout.getParent() instanceof CellScreen)) {
            mCellLayout.setPivotY(mCellLayout.getHeight() / 2.0f);
        } else {
            mCellLayout.setPivotY(((CellScreen) mCellLayout.getParent()).getEditModePivotY());
        }
    }

    public boolean isEnterEditAnimRunning() {
        return mEditAnim != null && mEditAnim.isRunning() && mCellLayout.isEditMode();
    }

    /** The cells shrink to the screen scale ratio; the background blurs. */
    protected void startEnterAnim() {
        prepareAnimParam();
        updatePivot();
        animateScaleTo(Workspace.getScreenScaleRatio());
        updateBlur(true);
    }

    protected void startNormalOutAnim() {
        prepareAnimParam();
        updatePivot();
        animateScaleTo(1.0f);
    }

    public void startOutAnim() {
        startNormalOutAnim();
        updateBlur(false);
    }

    /**
     * Animates the scale from mCurrentCellLayoutScale; when that already is the end (another
     * animation of a subclass drives the scale), none is added.
     */
    private void animateScaleTo(float scale) {
        cancelEditAnim();
        if (mCurrentCellLayoutScale == scale) {
            return;
        }
        AnimatorSetBuilder builder = new AnimatorSetBuilder();
        new AnimatedPropertySetter(EDIT_ANIM_DURATION, builder).setFloat(mCellLayout, EDIT_MODE_SCALE, scale, Ease.Cubic.easeOut);
        mEditAnim = builder.build();
        mEditAnim.start();
    }

    private void cancelEditAnim() {
        if (mEditAnim != null) {
            mEditAnim.cancel();
            mEditAnim = null;
        }
    }

    /**
     * Stops the animation and puts the layout at once where its mode has it: shrunk in editing,
     * full size otherwise.
     */
    public void resetView(CellLayout cellLayout) {
        cancelEditAnim();
        updatePivot();
        PropertySetter.NO_ANIM_PROPERTY_SETTER.setFloat(cellLayout, EDIT_MODE_SCALE,
                cellLayout.isEditMode() ? Workspace.getScreenScaleRatio() : 1.0f, null);
    }

    /**
     * The home screen's background blurs in editing and clears after it (unless an open folder
     * keeps it blurred). The screen shown sets it, once for all screens.
     */
    protected void updateBlur(boolean blur) {
        Launcher launcher = (Launcher) mCellLayout.getContext();
        if (launcher.getWorkspace().getCurrentCellLayout() != mCellLayout) {
            return;
        }
        BlurUtils.fastBlur(blur || launcher.isShouldBlur() ? 1.0f : 0.0f, launcher.getWindow(), true);
    }

    /** The pivot follows the layout's new size. */
    @Override
    public void updateParam() {
        updatePivot();
    }

    @Override
    public void onScreenSizeChanged() {
        updateParam();
        resetView(mCellLayout);
    }

    @Override
    public void startEditAnim(boolean toEditAnim, EditStateChangeReason reason) {
        if (toEditAnim) {
            startEnterAnim();
        } else {
            startOutAnim();
        }
    }
}
