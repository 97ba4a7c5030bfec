/*
 * Supplies fixed fractions of the window that place task cards in a horizontally scrolling recents
 * stack, with separate values for multi-window mode and landscape. Left and right paddings come
 * from the same formula, so each card stays centred: the space left after the scaled card width is
 * split evenly between the two sides. The card's vertical centre follows an integer "task_height"
 * setting, while the landscape centre and both scales are constants.
 */
package com.miui.home.recents.layoutconfig;

import com.miui.home.recents.views.OriginTaskStackViewsAlgorithmHorizontal;
import com.miui.home.recents.views.TaskStackViewsAlgorithmHorizontal;
import com.pelmelio.mods;

public class TaskHorizonalLayoutConfig implements TaskStackViewsAlgorithmHorizontal.IHorizontalLayoutConfig {
    @Override
    public float getHorizontalGapInWindowFraction(boolean isInMultiWindowMode) {
        return isInMultiWindowMode ? 0.012f : 0.026f;
    }

    @Override
    public float getRightPaddingInWindowFraction(boolean isInMultiWindowMode) {
        // The card width fraction is multiplied by the shared scale and 1.1838235, and half the
        // remainder becomes each side's padding; with a scale of 1 outside multi-window mode,
        // 0.5515 × 1.1838235 ≈ 0.6529, so padding ≈ (1 − 0.6529) / 2 ≈ 0.1736.
        return (1f - (isInMultiWindowMode ? 0.4915f : 0.5515f) * TaskStackViewsAlgorithmHorizontal.getiOSHorizontalTaskCardScaleValue() * 1.1838235f) / 2;
    }

    @Override
    public float getOriginRightPaddingInWindowFraction(boolean isInMultiWindowMode) {
        // Same formula as the padding above, but it takes the wider 0.9 and 0.845 fractions and
        // the scale from the origin algorithm.
        return (1f - (isInMultiWindowMode ? 0.9f : 0.845f) * OriginTaskStackViewsAlgorithmHorizontal.getHorizontalTaskCardScaleValue() * 1.1838235f) / 2;
    }

    @Override
    public float getLeftPaddingInWindowFraction(boolean isInMultiWindowMode) {
        return (1f - (isInMultiWindowMode ? 0.4915f : 0.5515f) * TaskStackViewsAlgorithmHorizontal.getiOSHorizontalTaskCardScaleValue() * 1.1838235f) / 2;
    }

    @Override
    public float getOriginLeftPaddingInWindowFraction(boolean isInMultiWindowMode) {
        return (1f - (isInMultiWindowMode ? 0.9f : 0.845f) * OriginTaskStackViewsAlgorithmHorizontal.getHorizontalTaskCardScaleValue() * 1.1838235f) / 2;
    }

    @Override
    public float getTaskViewCenterYInWindowFraction() {
        // The setting is read with a default of 100, so with no stored value the scale is 1.0 and
        // the centre is 0.52.
        float scale = mods.getIntofSettings("task_height", 100) / 100.00f;
        // The scale is applied twice, so a setting of 90 gives 0.52 × 0.81 ≈ 0.421, not 0.468.
        return 0.52f * scale *scale ;
    }
    public float getTaskViewCenterYInWindowFractionForLandscape(){
        return  0.45f;
    }

    @Override
    public float getTaskViewScaleForLandscape() {
        return 0.48f;
    }

    @Override
    public float getTaskViewScale() {
        return 0.544f;
    }

}
