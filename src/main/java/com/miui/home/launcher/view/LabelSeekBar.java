package com.miui.home.launcher.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A seek bar with a row of labels under it (its android:entries), spread evenly from the bar's
 * start to its end. Tapping a label moves the bar to that label's place; moving the bar marks the
 * label nearest to it. Subclasses hear the bar through onProgressChanged.
 */
public class LabelSeekBar extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
    private final SeekBar mSeekBar;
    private final CharSequence[] mLabels;
    private final LabelAdapter mLabelAdapter;

    public LabelSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] labels = a.getTextArray(0);
        a.recycle();
        mLabels = labels != null ? labels : new CharSequence[0];

        mSeekBar = new SeekBar(context);
        mSeekBar.setOnSeekBarChangeListener(this);
        addView(mSeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        RecyclerView labelList = new RecyclerView(context);
        labelList.setLayoutManager(new GridLayoutManager(context, Math.max(1, mLabels.length)));
        mLabelAdapter = new LabelAdapter(context, mLabels, (view, label, position) -> setProgress(getLabelProgress(position)));
        labelList.setAdapter(mLabelAdapter);
        addView(labelList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMax(int max) {
        mSeekBar.setMax(max);
    }

    public int getMax() {
        return mSeekBar.getMax();
    }

    public void setProgress(int progress) {
        mSeekBar.setProgress(progress);
        // Set from code at the bar's current value, the bar reports no change: the label is
        // marked here as well.
        mLabelAdapter.setSelectedIndex(getNearestLabel(progress));
    }

    public int getProgress() {
        return mSeekBar.getProgress();
    }

    /** The progress at the label's place: the first label at 0, the last at the maximum. */
    private int getLabelProgress(int index) {
        return mLabels.length > 1 ? Math.round(index * getMax() / (float) (mLabels.length - 1)) : 0;
    }

    private int getNearestLabel(int progress) {
        return getMax() > 0 ? Math.round(progress * (mLabels.length - 1) / (float) getMax()) : 0;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        mLabelAdapter.setSelectedIndex(getNearestLabel(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Only where the bar ends up counts.
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The bar reported each step already.
    }
}
