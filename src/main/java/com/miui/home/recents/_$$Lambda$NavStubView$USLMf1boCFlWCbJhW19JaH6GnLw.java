package com.miui.home.recents;

import android.view.MotionEvent;
import android.view.View;

import java.util.function.Predicate;

public final class _$$Lambda$NavStubView$USLMf1boCFlWCbJhW19JaH6GnLw implements Predicate {
    private final View f$0;

    public _$$Lambda$NavStubView$USLMf1boCFlWCbJhW19JaH6GnLw(View view) {
        this.f$0 = view;
    }

    /**
     * The argument is cast to MotionEvent, so any other type throws ClassCastException instead of
     * the test returning false.
     */
    @Override
    public final boolean test(Object obj) {
        return NavStubView.isEventInsideView(this.f$0, (MotionEvent) obj);
    }
}
