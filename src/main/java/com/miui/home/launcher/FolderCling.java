package com.miui.home.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.miui.home.R;
import com.miui.home.launcher.commercial.recommend.RecommendController;
import com.miui.home.launcher.commercial.recommend.SmallIconsRecommendScreen;

/**
 * The layer an open folder shows in (R.layout.folder_cling, over the home screen): the folder
 * (R.id.folder) and, below it, the screen of apps recommended for it, shown only while the open
 * folder's recommendations may show, with the switch that turns them on or off
 * (R.id.recommend_switch); the screen shows the open folder's recommendations. A tap outside the
 * folder closes it.
 */
public class FolderCling extends FrameLayout {
    private static final long RECOMMEND_SCREEN_FADE_DURATION = 200;
    private final SmallIconsRecommendScreen mRecommendScreen;
    private final Rect mTmpRect = new Rect();
    private Folder mFolder;
    private CompoundButton mRecommendSwitch;
    private boolean mOpened;

    public FolderCling(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mRecommendScreen = new SmallIconsRecommendScreen(context, null);
        this.mRecommendScreen.setVisibility(View.GONE);
        addView(this.mRecommendScreen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mFolder = findViewById(R.id.folder);
        mRecommendSwitch = findViewById(R.id.recommend_switch);
        mRecommendSwitch.setOnCheckedChangeListener(new FolderClingCheckedListener(this));
    }

    /** The user turned the open folder's recommendations on or off. */
    public void onRecommendSwitchChanged(CompoundButton compoundButton, boolean isChecked) {
        FolderInfo folderInfo = getOpenedFolderInfo();
        if (folderInfo != null && isChecked != folderInfo.getRecommendController().isRecommendSwitchOn()) {
            folderInfo.getRecommendController().setRecommendSwitchOn(isChecked);
        }
    }

    public View getRecommendScreen() {
        return this.mRecommendScreen;
    }

    public Folder getFolder() {
        return mFolder;
    }

    public boolean isOpened() {
        return mOpened;
    }

    /**
     * Opens the folder: the layer shows over the home screen, the folder grows in, and its
     * recommendations show when they may.
     */
    void open(FolderInfo folderInfo) {
        mOpened = true;
        folderInfo.opened = true;
        mFolder.bind(folderInfo);
        RecommendController recommendController = folderInfo.getRecommendController();
        mRecommendSwitch.setVisibility(recommendController.canRecommendSwitchShow() ? VISIBLE : GONE);
        mRecommendSwitch.setChecked(recommendController.isRecommendSwitchOn());
        mRecommendScreen.bind(recommendController);
        setVisibility(VISIBLE);
        bringToFront();
        mFolder.animateOpen();
        updateRecommendScreenVisibility(false);
        if (folderInfo.canRecommendAppsScreenShow()) {
            recommendController.onFolderShowRecommends();
        }
    }

    /** Closes the open folder, keeping the title typed; the layer hides once the folder has faded. */
    void close(boolean animate) {
        FolderInfo folderInfo = mFolder.getInfo();
        mFolder.saveTitle();
        mOpened = false;
        folderInfo.opened = false;
        updateRecommendScreenVisibility(animate);
        folderInfo.getRecommendController().onFolderHideRecommends();
        mFolder.animateClose(animate, () -> {
            if (!mOpened) {
                setVisibility(GONE);
            }
        });
    }

    /** A tap outside the folder closes it; touches never reach the home screen below. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mOpened) {
            mFolder.getHitRect(mTmpRect);
            if (!mTmpRect.contains((int) event.getX(), (int) event.getY())) {
                Launcher launcher = Application.getLauncher();
                if (launcher != null) {
                    launcher.closeFolder(true);
                }
            }
        }
        return true;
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
