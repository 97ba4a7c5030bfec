package com.miui.home.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.miui.home.launcher.Launcher;

/**
 * The feed's page: the container the feed shows in, a page of the launcher's window. While its
 * swipe-up guide (HomeFeedArrowView) plays, HomeFeedContainerArrowListener moves the launcher's
 * views (screen indicator, search bar, dock) with it.
 */
public class HomeFeedContainer extends FrameLayout {
    private final Launcher mLauncher;

    public HomeFeedContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = Launcher.getLauncher(this);
    }

    static Launcher launcherOf(HomeFeedContainer container) {
        return container.mLauncher;
    }
}
