package miuix.animation;

import android.view.MotionEvent;
import android.view.View;

import miuix.animation.base.AnimConfig;

/**
 * Stand-in for the UI library's press feedback (miuix.animation): a pressed view shrinks a little
 * and grows back when let go.
 */
public interface ITouchStyle {
    void onMotionEvent(MotionEvent event);

    /** The colour laid over the pressed view (alpha, red, green, blue, each 0..1). */
    ITouchStyle setTint(float alpha, float red, float green, float blue);

    /** Touches on the view drive the press feedback; the view passes its clicks to the listener. */
    void handleTouchOf(View view, View.OnClickListener clickListener, AnimConfig... configs);

    /** Touches on the view drive the press feedback of this style's target. */
    void handleTouchOf(View view, AnimConfig... configs);
}
