package miuix.visual.check;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the UI library's group of checkable cards (miuix.visual.check.VisualCheckGroup):
 * a horizontal LinearLayout that lays its cards out side by side; the cards themselves show which
 * one is picked.
 */
public class VisualCheckGroup extends LinearLayout {
    public VisualCheckGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
