package com.miui.home.launcher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.miui.home.R;

/**
 * An open folder (R.layout.folder_cling's R.id.folder, in the FolderCling over the home screen):
 * its title, which the user can edit (R.id.folder_title), and its items in a grid
 * (R.id.folder_content); a tapped item starts as it does on the home screen. A big folder also
 * offers the switch of its predicted apps (R.id.app_predict_switch). An item dragged over it while
 * it is open goes in. It grows in when it opens, the folder icon's preview fading meanwhile
 * (Folder$OpenAnimationListener), and fades out when it closes.
 */
public class Folder extends LinearLayout implements DropTarget {
    public static final int DEFAULT_FOLDER_OPEN_DURATION = 300;
    private static final float CLOSED_SCALE = 0.8f;
    private final Launcher mLauncher;
    private FolderInfo mInfo;
    private EditText mTitle;
    private GridView mContent;
    private CompoundButton mAppPredictSwitch;
    private ValueAnimator mAnimator;
    private boolean mIsAnimating;

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = context instanceof Launcher ? (Launcher) context : Application.getLauncher();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTitle = findViewById(R.id.folder_title);
        mContent = findViewById(R.id.folder_content);
        mAppPredictSwitch = findViewById(R.id.app_predict_switch);
        mTitle.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_DONE) {
                return false;
            }
            saveTitle();
            mTitle.clearFocus();
            InputMethodManager imm = getContext().getSystemService(InputMethodManager.class);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mTitle.getWindowToken(), 0);
            }
            return true;
        });
        mAppPredictSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            if (mInfo != null && isChecked != mInfo.isAppPredictOpen()) {
                mInfo.setAppPredictOpen(isChecked);
            }
        });
    }

    void bind(FolderInfo info) {
        mInfo = info;
        mTitle.setText(info.getTitle(getContext()));
        mContent.setAdapter(info.getAdapter(mLauncher));
        info.getAdapter(mLauncher).onBinded(true);
        mAppPredictSwitch.setVisibility(info.itemType == 21 ? VISIBLE : GONE);
        mAppPredictSwitch.setChecked(info.isAppPredictOpen());
    }

    public FolderInfo getInfo() {
        return mInfo;
    }

    /** The icon that shows the folder on the home screen now (the items may have been bound again since it opened). */
    public FolderIcon getFolderIcon() {
        return mInfo == null ? null : mInfo.getFolderIcon();
    }

    /** The title the user typed becomes the folder's when it differs; an empty one keeps the old. */
    void saveTitle() {
        String typed = mTitle.getText().toString().trim();
        if (mInfo != null && !typed.isEmpty() && !android.text.TextUtils.equals(typed, mInfo.getTitle(getContext()))) {
            mInfo.setTitle(typed, getContext());
        }
    }

    public boolean isAnimating() {
        return mIsAnimating;
    }

    void setAnimating(boolean animating) {
        mIsAnimating = animating;
    }

    /** The open animation has started: the folder icon's preview fades while the folder is open. */
    void onOpenAnimationStarted() {
        if (getFolderIcon() != null) {
            getFolderIcon().animateShowPreview(false);
        }
    }

    /** Grows in from a little smaller, fading in. */
    void animateOpen() {
        runAnimation(0.0f, 1.0f, DEFAULT_FOLDER_OPEN_DURATION, null);
        mAnimator.addListener(new Folder$OpenAnimationListener(this));
        mAnimator.start();
    }

    /** Fades out (at once without animate), then runs end; the folder icon's preview shows fully again. */
    void animateClose(boolean animate, Runnable end) {
        if (getFolderIcon() != null) {
            getFolderIcon().animateShowPreview(true);
        }
        if (!animate) {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            mIsAnimating = false;
            end.run();
            return;
        }
        runAnimation(getAlpha(), 0.0f, DEFAULT_FOLDER_OPEN_DURATION, end);
        mAnimator.start();
    }

    private void runAnimation(float from, float to, long duration, Runnable end) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(from, to);
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(a -> {
            float progress = (Float) a.getAnimatedValue();
            setAlpha(progress);
            float scale = CLOSED_SCALE + (1.0f - CLOSED_SCALE) * progress;
            setScaleX(scale);
            setScaleY(scale);
        });
        if (end != null) {
            mIsAnimating = true;
            mAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    mIsAnimating = false;
                    end.run();
                }
            });
        }
    }

    @Override
    public boolean isDropEnabled() {
        return mInfo != null && mInfo.isOpened();
    }

    /** Apps and shortcuts not in the folder yet go in; folders and widgets don't. */
    @Override
    public boolean acceptDrop(DragObject dragObject) {
        ItemInfo info = dragObject.getDragInfo();
        return info instanceof ShortcutInfo && !mInfo.contents.contains(info);
    }

    @Override
    public boolean onDrop(DragObject dragObject) {
        mInfo.add((ShortcutInfo) dragObject.getDragInfo(), dragObject.getDropAction() != 3, mLauncher.getLauncherMode());
        return true;
    }
}
