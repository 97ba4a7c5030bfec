/*
 * Seek bar whose position runs opposite to the stored drawer background alpha: progress is 255
 * minus alpha, and the listener always receives alpha converted back. For example, a stored alpha
 * of 200 shows as progress 55.
 */
package com.miui.home.launcher.allapps.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.miui.home.launcher.view.LabelSeekBar;

public class DrawerBackgroundAlphaSeekBar extends LabelSeekBar {
    private DrawerBackgroundAlphaChangeListener mListener;

    public DrawerBackgroundAlphaSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Range 0..255 matches an 8-bit alpha channel, so the inversion below never leaves that
        // range.
        setMax(255);
        setProgress(255 - AllAppsSettingHelper.getInstance().getBackgroundAlpha());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        if (mListener != null) {
            // Runs for user drags and programmatic changes alike; the setProgress in the
            // constructor notifies no one because mListener is still null then.
            mListener.onDrawerBackgroundAlphaChange(getCurrentSetAlphaValue());
        }
    }

    public int getCurrentSetAlphaValue() {
        return 255 - getProgress();
    }

    public void setDrawerBackgroundAlphaChangeListener(DrawerBackgroundAlphaChangeListener listener) {
        mListener = listener;
    }

    public interface DrawerBackgroundAlphaChangeListener {
        void onDrawerBackgroundAlphaChange(int alpha);
    }
}
