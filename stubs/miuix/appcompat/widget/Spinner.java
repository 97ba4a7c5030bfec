package miuix.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the UI library's spinner (miuix.appcompat.widget): Android's Spinner.
 */
public class Spinner extends android.widget.Spinner {
    public Spinner(Context context) {
        super(context);
    }

    public Spinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
