package com.miui.home.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.miui.home.launcher.commercial.recommend.SmallIconsRecommendScreen;

/**
 * The layer an open folder shows in: the folder and, below it, the screen of apps recommended for
 * it, shown only while the open folder's recommendations may show.
 */
public class FolderCling extends FrameLayout {
    private static final long RECOMMEND_SCREEN_FADE_DURATION = 200;
    private final SmallIconsRecommendScreen mRecommendScreen;

    public FolderCling(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mRecommendScreen = new SmallIconsRecommendScreen(context, null);
        this.mRecommendScreen.setVisibility(View.GONE);
        addView(this.mRecommendScreen);
    }

    public View getRecommendScreen() {
        return this.mRecommendScreen;
    }

    /** Whether a folder is open in this layer. */
    public boolean isOpened() {
        return getOpenedFolderInfo() != null;
    }

    /** The folder that is open, if any, among the home screen's folders. */
    private FolderInfo getOpenedFolderInfo() {
        Launcher launcher = Application.getLauncher();
        if (launcher == null) {
            return null;
        }
        for (FolderInfo folderInfo : launcher.getAllFolders()) {
            if (folderInfo.isOpened()) {
                return folderInfo;
            }
        }
        return null;
    }

    /**
     * Shows the recommend screen when a folder is open and its recommendations may show, and hides
     * it otherwise; with animate, it fades in or out.
     */
    public void updateRecommendScreenVisibility(boolean animate) {
        FolderInfo folderInfo = getOpenedFolderInfo();
        boolean show = folderInfo != null && folderInfo.canRecommendAppsScreenShow();
        View screen = this.mRecommendScreen;
        int visibility = show ? View.VISIBLE : View.GONE;
        screen.animate().cancel();
        if (screen.getVisibility() == visibility) {
            screen.setAlpha(1.0f);
            return;
        }
        if (!animate) {
            screen.setAlpha(1.0f);
            screen.setVisibility(visibility);
        } else if (show) {
            screen.setAlpha(0.0f);
            screen.setVisibility(View.VISIBLE);
            screen.animate().alpha(1.0f).setDuration(RECOMMEND_SCREEN_FADE_DURATION).start();
        } else {
            screen.animate().alpha(0.0f).setDuration(RECOMMEND_SCREEN_FADE_DURATION).withEndAction(() -> {
                screen.setVisibility(View.GONE);
                screen.setAlpha(1.0f);
            }).start();
        }
    }
}
