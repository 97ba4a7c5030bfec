/*
 * Consumer that casts each incoming object to View and hands it, with an int array kept by
 * reference, to CurrentIndexMediatorImpl.addSingleCellLayoutAccessibilityCount.
 */
package com.miui.home.launcher.common;

import android.view.View;

import java.util.function.Consumer;

public final class SingleCellAccessibilityConsumer implements Consumer {
    private final int[] counts;

    public SingleCellAccessibilityConsumer(int[] iArr) {
        this.counts = iArr;
    }

    @Override
    public final void accept(Object obj) {
        CurrentIndexMediatorImpl.addSingleCellLayoutAccessibilityCount(counts, (View) obj);
    }
}
