package com.miui.home.launcher;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.miui.home.library.utils.AsyncTaskExecutorHelper;

/**
 * An item that starts two apps together, side by side in split screen: the two apps' items, and
 * a title that names both ("First | Second").
 */
public class PairShortcutInfo extends ShortcutInfo {
    private final ShortcutInfo mFirst;
    private final ShortcutInfo mSecond;
    private PairShortcutIcon mBuddyIconView;

    public PairShortcutInfo(ShortcutInfo first, ShortcutInfo second) {
        mFirst = first;
        mSecond = second;
        title = second != null ? first.getTitle() + " | " + second.getTitle() : first.getTitle();
        user = first.getUser();
    }

    @Override
    public boolean isPairIcon() {
        return true;
    }

    /** Whether a second app goes with the first (else this stands for the first app alone). */
    public boolean hasPairApp() {
        return mSecond != null;
    }

    /** The two apps' names as the context's language shows them: "First | Second". */
    public String getPairName(android.content.Context context) {
        return mFirst.getTitle(context) + " | " + mSecond.getTitle(context);
    }

    public ShortcutInfo getShortcutInfo1() {
        return mFirst;
    }

    public ShortcutInfo getShortcutInfo2() {
        return mSecond;
    }

    /**
     * Loads the two apps' icons (with the work badge of another profile) off the UI thread and
     * shows them in the two image views, the first app's in the first.
     */
    public void getPairIconAsync(Launcher launcher, IconCache iconCache, ImageView first, ImageView second) {
        AsyncTaskExecutorHelper.execParallel(info -> iconCache.getAppUserBadgedIcon(info.getTargetComponent(), info.getUser()),
                new PairShortcutInfoIconConsumer(this, first), mFirst);
        AsyncTaskExecutorHelper.execParallel(info -> iconCache.getAppUserBadgedIcon(info.getTargetComponent(), info.getUser()),
                new PairShortcutInfoIconConsumer(this, second), mSecond);
    }

    /** An app's icon is loaded: its image view shows it. */
    public void showPairIcon(ImageView imageView, Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    /** The icon view that shows this item, in the parent that holds it. */
    public void setBuddyIconView(PairShortcutIcon iconView, ViewGroup parent) {
        mBuddyIconView = iconView;
    }

    public PairShortcutIcon getBuddyIconView() {
        return mBuddyIconView;
    }
}
