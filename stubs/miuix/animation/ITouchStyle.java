package miuix.animation;

import android.view.MotionEvent;

/**
 * Stand-in for the UI library's press feedback (miuix.animation): a pressed view shrinks a little
 * and grows back when let go.
 */
public interface ITouchStyle {
    void onMotionEvent(MotionEvent event);
}
