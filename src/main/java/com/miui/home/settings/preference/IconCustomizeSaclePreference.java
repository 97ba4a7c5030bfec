package com.miui.home.settings.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.miui.home.R;
import com.miui.home.launcher.common.PreferenceUtils;

/**
 * The icon size bar of the icon settings: scales from 80% to 120% of the theme's size in steps
 * of 5%. Each move tells the listener (the preview follows); the scale is kept here until the
 * screen saves it. No scale is set before the row has shown.
 */
public class IconCustomizeSaclePreference extends Preference implements SeekBar.OnSeekBarChangeListener {
    private static final int MIN_PERCENT = 80;
    private static final int STEP_PERCENT = 5;
    private static final int STEPS = 8;
    private IconSizeChangeListener mListener;
    private Float mCurrentValue;
    private TextView mValueView;

    /** Hears every move of the bar, with the new scale. */
    public interface IconSizeChangeListener {
        void onIconSizeChange(Float percent);
    }

    public IconCustomizeSaclePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.preference_icon_scale);
    }

    public void setIconSizeChangeListener(IconSizeChangeListener listener) {
        mListener = listener;
    }

    /** The scale the bar shows; null until the row has shown. */
    public Float getCurrentSetIconSizeValue() {
        return mCurrentValue;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        if (mCurrentValue == null) {
            mCurrentValue = PreferenceUtils.getInstance().getIconSizeScale();
        }
        SeekBar seekBar = (SeekBar) holder.findViewById(R.id.icon_scale_seekbar);
        mValueView = (TextView) holder.findViewById(R.id.icon_scale_value);
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setMax(STEPS);
        seekBar.setProgress(Math.round((mCurrentValue * 100 - MIN_PERCENT) / STEP_PERCENT));
        seekBar.setOnSeekBarChangeListener(this);
        showValue();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        mCurrentValue = (MIN_PERCENT + progress * STEP_PERCENT) / 100f;
        showValue();
        if (mListener != null) {
            mListener.onIconSizeChange(mCurrentValue);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    private void showValue() {
        if (mValueView != null) {
            mValueView.setText(Math.round(mCurrentValue * 100) + "%");
        }
    }
}
