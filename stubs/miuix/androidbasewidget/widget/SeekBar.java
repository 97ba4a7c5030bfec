package miuix.androidbasewidget.widget;

import android.content.Context;

/**
 * Stand-in for the UI library's seek bar (miuix.androidbasewidget.widget.SeekBar): Android's
 * SeekBar.
 */
public class SeekBar extends android.widget.SeekBar {
    public SeekBar(Context context) {
        super(context);
    }
}
