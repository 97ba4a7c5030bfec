/*
 * Saves a view's visibility, translation and alpha, shows it visible, untranslated and opaque, and
 * later restores the saved values.
 */
package com.miui.home.launcher.common;

import android.view.View;

public class ViewPropertyBackuperDelegate implements ViewPropertyBackuper {
    float mAlpha;
    View mView;
    int mVisibility;
    float mTransX;
    float mTransY;

    public ViewPropertyBackuperDelegate(View v) {
        mView = v;
    }

    /**
     * Must come before restoreProperty; a second call without a restore in between overwrites the
     * saved values with the reset ones.
     */
    @Override
    public void backupProperty() {
        mVisibility = mView.getVisibility();
        mTransX = mView.getTranslationX();
        mTransY = mView.getTranslationY();
        mAlpha = mView.getAlpha();

        mView.setVisibility(View.VISIBLE);
        mView.setTranslationX(0);
        mView.setTranslationY(0);
        mView.setAlpha(1);
    }

    @Override
    public void restoreProperty() {
        mView.setVisibility(mVisibility);
        mView.setAlpha(mAlpha);
        mView.setTranslationX(mTransX);
        mView.setTranslationY(mTransY);
    }
}
