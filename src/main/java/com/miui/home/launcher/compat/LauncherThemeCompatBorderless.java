package com.miui.home.launcher.compat;

import android.app.ActivityManager;
import android.content.Context;

/**
 * The borderless theme's sizes: the folder preview and the title margin come from the app's
 * dimension resources, the icon from the system's launcher icon size. Each size is read once and
 * kept until enableAndResetCache (e.g. after a theme or display change).
 */
public class LauncherThemeCompatBorderless extends LauncherThemeCompat {
    private static final int NOT_READ = -1;
    protected final Context mContext;
    private int mFolderPreviewWidth = NOT_READ;
    private int mFolderPreviewHeight = NOT_READ;
    private int mFolderPreviewItemPadding = NOT_READ;
    private int mTitleMarginTop = NOT_READ;
    private int mIconSize = NOT_READ;

    LauncherThemeCompatBorderless(Context context) {
        mContext = context;
    }

    private int getDimension(int resId) {
        return mContext.getResources().getDimensionPixelSize(resId);
    }

    @Override
    public void enableAndResetCache() {
        mFolderPreviewWidth = NOT_READ;
        mFolderPreviewHeight = NOT_READ;
        mFolderPreviewItemPadding = NOT_READ;
        mTitleMarginTop = NOT_READ;
        mIconSize = NOT_READ;
    }

    @Override
    public int getTitleMarginTop() {
        if (mTitleMarginTop == NOT_READ) {
            mTitleMarginTop = getDimension(2131165797);
        }
        return mTitleMarginTop;
    }

    @Override
    public int getFolderPreviewWidth() {
        if (mFolderPreviewWidth == NOT_READ) {
            mFolderPreviewWidth = getDimension(2131165682);
        }
        return mFolderPreviewWidth;
    }

    @Override
    public int getFolderPreviewHeight() {
        if (mFolderPreviewHeight == NOT_READ) {
            mFolderPreviewHeight = getDimension(2131165677);
        }
        return mFolderPreviewHeight;
    }

    @Override
    public int getFolderPreviewItemPadding() {
        if (mFolderPreviewItemPadding == NOT_READ) {
            mFolderPreviewItemPadding = getDimension(2131165681);
        }
        return mFolderPreviewItemPadding;
    }

    /** The system's launcher icon size, in pixels: icons are square. */
    private int getIconSize() {
        if (mIconSize == NOT_READ) {
            mIconSize = mContext.getSystemService(ActivityManager.class).getLauncherLargeIconSize();
        }
        return mIconSize;
    }

    @Override
    public int getLauncherIconWidth() {
        return getIconSize();
    }

    @Override
    public int getLauncherIconHeight() {
        return getIconSize();
    }

    /** A paired icon shows both apps inside one icon's frame, so it is as large as an icon. */
    @Override
    public int getLauncherPairIconWidth() {
        return getIconSize();
    }

    @Override
    public int getLauncherPairIconHeight() {
        return getIconSize();
    }
}
