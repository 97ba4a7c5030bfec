/*
 * Keeps two layout cards selected to match mStyle and sizes their animations by a height/width
 * ratio. onBindViewHolder finds the cards and animation views, wires each card to save its style,
 * then shows the selection and applies the ratio. initCheckedBox loads the stored style in the
 * background. setHeightWidthRatio may come before or after binding, because initAnimView waits
 * until both the views and a positive ratio exist.
 */
package com.miui.home.recents.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.miui.home.R;
import com.miui.home.launcher.RecentsAndFSGestureUtils;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.home.settings.FixedAspectRatioLottieAnimView;

/**
 * The recents layout choice: two cards, the vertical list (style 0) and the horizontal grid
 * (style 1). Tapping a card saves its style; the card of the saved style is the selected one.
 * Each card's picture keeps the screen's height/width ratio.
 */
public class TaskStackViewLayoutStyleContainerPreference extends Preference {
    private View mVerticalView;
    private View mHorizontalView;
    private FixedAspectRatioLottieAnimView mVerticalAnimView;
    private FixedAspectRatioLottieAnimView mHorizontalAnimView;
    /**
     * -1 means no style has been read yet. updateSelected treats every value other than 1 as
     * vertical, so the vertical card shows as selected until the read finishes.
     */
    private int mStyle = -1;
    /**
     * Stays 0 until setHeightWidthRatio is called; initAnimView does nothing while the ratio is
     * not positive.
     */
    private float mHeightWidthRatio;

    public TaskStackViewLayoutStyleContainerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.task_stack_view_layout_style_container);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        mVerticalView = holder.findViewById(R.id.task_stack_view_layout_style_vertical);
        mHorizontalView = holder.findViewById(R.id.task_stack_view_layout_style_horizontal);
        mVerticalAnimView = (FixedAspectRatioLottieAnimView) holder.findViewById(R.id.task_stack_view_layout_style_vertical_anim);
        mHorizontalAnimView = (FixedAspectRatioLottieAnimView) holder.findViewById(R.id.task_stack_view_layout_style_horizontal_anim);
        mVerticalView.setOnClickListener(v -> onStyleClicked(0));
        mHorizontalView.setOnClickListener(v -> onStyleClicked(1));
        // Each bind gives new views, so the selection is applied again. initAnimView also covers a
        // ratio that was set before these views existed.
        updateSelected();
        initAnimView();
    }

    /** Reads the saved style off the main thread and selects its card. */
    public void initCheckedBox() {
        AsyncTaskExecutorHelper.execParallel(this::readTaskStackViewLayoutStyle,
                style -> {
                    mStyle = style;
                    updateSelected();
                }, null);
    }

    public Integer readTaskStackViewLayoutStyle(Void ignored) {
        return RecentsAndFSGestureUtils.getTaskStackViewLayoutStyle(getContext());
    }

    /** The cards' pictures take the screen's shape. */
    public void initAnimView() {
        // Only the vertical animation view is null-checked, because both animation views are
        // assigned in the same bind.
        if (mVerticalAnimView == null || mHeightWidthRatio <= 0) {
            return;
        }
        mVerticalAnimView.setAspectRatio(mHeightWidthRatio);
        mHorizontalAnimView.setAspectRatio(mHeightWidthRatio);
        // requestLayout asks for a fresh measure and layout pass, in which the new ratio can be
        // used.
        mVerticalAnimView.requestLayout();
        mHorizontalAnimView.requestLayout();
    }

    public void setHeightWidthRatio(float heightWidthRatio) {
        mHeightWidthRatio = heightWidthRatio;
        initAnimView();
    }

    private void onStyleClicked(int style) {
        // A tap on the selected card writes nothing. With mStyle still at -1, a tap on the
        // vertical card does save 0, even though that card already looks selected.
        if (style == mStyle) {
            return;
        }
        RecentsAndFSGestureUtils.setTaskStackViewLayoutStyle(getContext(), style);
        mStyle = style;
        updateSelected();
    }

    private void updateSelected() {
        // Both cards are found in the same bind, so checking one is enough. For example, mStyle -1
        // or 0 selects the vertical card, and 1 selects the horizontal card.
        if (mVerticalView != null) {
            mVerticalView.setSelected(mStyle != 1);
            mHorizontalView.setSelected(mStyle == 1);
        }
    }
}
