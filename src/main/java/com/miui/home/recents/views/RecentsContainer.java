package com.miui.home.recents.views;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.miui.home.R;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherState;

/**
 * The recents overview's container view in the launcher, over the screens: hidden until recents
 * is opened, when its RecentsView loads the recent tasks afresh. In the launcher it shows while the
 * launcher is in LauncherState.OVERVIEW: showing puts the launcher there, hiding takes it back,
 * and the launcher leaving OVERVIEW hides it (LauncherState.onExitState).
 */
public class RecentsContainer extends FrameLayout {
    private RecentsView mRecentsView;

    public RecentsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRecentsView = findViewById(R.id.recents_view);
    }

    public RecentsView getRecentsView() {
        return mRecentsView;
    }

    public boolean isInLandscapeOverview() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The display rotation recents shows in (Surface.ROTATION_*). */
    public int getRecentsRotation() {
        return getDisplay() != null ? getDisplay().getRotation() : 0;
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /** Shows the overview with the tasks the system reports now. */
    public void show() {
        mRecentsView.loadTasks();
        setVisibility(VISIBLE);
        if (getContext() instanceof Launcher) {
            ((Launcher) getContext()).getStateManager().goToState(LauncherState.OVERVIEW, false);
        }
    }

    public void hide() {
        setVisibility(GONE);
        if (getContext() instanceof Launcher) {
            ((Launcher) getContext()).getStateManager().exitOverviewStateIfNeed(false, false);
        }
    }

    private boolean mIsExitRecentsAnimating;

    /** A gesture animates the overview away; it is not taken for showing meanwhile. */
    public void setIsExitRecentsAnimating(boolean animating) {
        mIsExitRecentsAnimating = animating;
    }

    public boolean isExitRecentsAnimating() {
        return mIsExitRecentsAnimating;
    }
}
