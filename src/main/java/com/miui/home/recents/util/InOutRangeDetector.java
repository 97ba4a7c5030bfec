/*
 * Watches a stream of values against an inclusive [min, max] range and reports only when the value
 * crosses into or out of it. The first value calls onInitValue with its in-range state. Each later
 * value calls onInRange or onOutRange only when its state differs from the previous value's. The
 * three hooks do nothing here and are meant to be overridden.
 */
package com.miui.home.recents.util;

public class InOutRangeDetector {
    private boolean mIsFirstValue = true;
    private boolean mIsLastInRange;
    private final float mMaxValue;
    private final float mMinValue;

    public InOutRangeDetector(float minValue, float maxValue) {
        this.mMinValue = minValue;
        this.mMaxValue = maxValue;
    }

    private boolean isInRange(float value) {
        return value >= this.mMinValue && value <= this.mMaxValue;
    }

    /**
     * For example, with range 0..1 the values 0.5, 2, 3, 1 give onInitValue(true), then
     * onOutRange, then nothing, then onInRange, because 1 counts as in range.
     */
    public void onChange(float value) {
        boolean isInRange = isInRange(value);
        if (this.mIsFirstValue) {
            onInitValue(isInRange);
            this.mIsFirstValue = false;
        } else if (this.mIsLastInRange != isInRange) {
            if (isInRange) {
                onInRange();
            } else {
                onOutRange();
            }
        }
        this.mIsLastInRange = isInRange;
    }

    public void onInRange() {
    }

    public void onOutRange() {
    }

    public void onInitValue(boolean isInRange) {
    }
}
