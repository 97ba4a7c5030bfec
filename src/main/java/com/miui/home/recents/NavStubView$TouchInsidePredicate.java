/*
 * Wraps NavStubView.isEventInsideView for one view as a Predicate. test casts its argument to
 * MotionEvent, so an object of any other type throws ClassCastException.
 */
package com.miui.home.recents;

import android.view.MotionEvent;
import android.view.View;

import java.util.function.Predicate;

public final class NavStubView$TouchInsidePredicate implements Predicate {
    private final View view;

    public NavStubView$TouchInsidePredicate(View view) {
        this.view = view;
    }

    @Override
    public final boolean test(Object obj) {
        return NavStubView.isEventInsideView(this.view, (MotionEvent) obj);
    }
}
