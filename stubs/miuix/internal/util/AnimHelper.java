package miuix.internal.util;

import android.view.View;

import miuix.animation.Folme;

/**
 * Stand-in for the UI library's view animation helper (miuix.internal.util): a view given press
 * feedback shrinks a little while pressed (Folme's touch style) and still gets its clicks.
 */
public class AnimHelper {
    public static void addPressAnim(View view) {
        view.setOnTouchListener((v, event) -> {
            Folme.useAt(v).touch().onMotionEvent(event);
            return false;
        });
    }
}
