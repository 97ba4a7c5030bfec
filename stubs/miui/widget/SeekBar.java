package miui.widget;

import android.content.Context;

/**
 * Stand-in for the platform's seek bar (miui.widget.SeekBar): Android's SeekBar.
 */
public class SeekBar extends android.widget.SeekBar {
    public SeekBar(Context context) {
        super(context);
    }
}
