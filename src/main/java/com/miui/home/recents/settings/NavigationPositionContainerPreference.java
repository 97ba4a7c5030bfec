/*
 * Shows three position cards and keeps the card whose index equals mPosition selected.
 * onBindViewHolder finds the cards and wires their clicks. initCheckedBox loads the stored value
 * in the background and then selects its card. A click writes the new position through
 * NavigationUtils and selects that card. A card's index in mPositionViews is the value that gets
 * stored.
 */
package com.miui.home.recents.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.miui.home.R;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;

/**
 * Where the navigation buttons sit on a foldable's large screen: three cards, bottom (0), left
 * (1) and right (2). Tapping a card saves its position; the saved one is selected.
 */
public class NavigationPositionContainerPreference extends Preference {
    private final View[] mPositionViews = new View[3];
    /**
     * -1 matches no card index, so no card is selected until a read or a click sets the position.
     */
    private int mPosition = -1;

    public NavigationPositionContainerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.navigation_position_container);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        mPositionViews[0] = holder.findViewById(R.id.navigation_position_bottom);
        mPositionViews[1] = holder.findViewById(R.id.navigation_position_left);
        mPositionViews[2] = holder.findViewById(R.id.navigation_position_right);
        for (int i = 0; i < mPositionViews.length; i++) {
            // A final copy of the loop index lets each listener keep its own card's value: 0, 1 or
            // 2, in the order found above.
            final int position = i;
            mPositionViews[i].setOnClickListener(v -> onPositionClicked(position));
        }
        // Freshly bound views carry no selection, so the position already known is applied to them
        // here.
        updateSelected();
    }

    /** Reads the saved position off the main thread and selects its card. */
    public void initCheckedBox() {
        AsyncTaskExecutorHelper.execParallel(this::readNavigationPosition,
                position -> {
                    mPosition = position;
                    updateSelected();
                }, null);
    }

    public Integer readNavigationPosition(Void ignored) {
        return NavigationUtils.getNavigationPosition(getContext());
    }

    private void onPositionClicked(int position) {
        // A tap on the card that is already selected leaves the stored setting untouched.
        if (position == mPosition) {
            return;
        }
        NavigationUtils.setNavigationPosition(getContext(), position);
        mPosition = position;
        updateSelected();
    }

    private void updateSelected() {
        for (int i = 0; i < mPositionViews.length; i++) {
            // Before the first bind the array holds nulls. mPosition still records the value, and
            // the next bind shows it.
            if (mPositionViews[i] != null) {
                mPositionViews[i].setSelected(i == mPosition);
            }
        }
    }
}
