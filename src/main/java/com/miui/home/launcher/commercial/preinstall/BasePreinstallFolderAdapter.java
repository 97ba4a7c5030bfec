/*
 * Folder grid adapter that adds recommendation items after the folder's real shortcuts. Positions
 * below mInfo.count() map to real items through the superclass, and positions past that map into
 * mShowingPreinstallList. Only real items can be reordered or have ids. Subclasses set the slot
 * cap through getMaxShowingCount and load recommendation icons through loadDrawable. In normal
 * editing, only real items are counted and shown.
 */
package com.miui.home.launcher.commercial.preinstall;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.miui.home.R;
import com.miui.home.launcher.FolderInfo;
import com.miui.home.launcher.RemoteShortcutInfo;
import com.miui.home.launcher.ShortcutIcon;
import com.miui.home.launcher.ShortcutInfo;
import com.miui.home.launcher.ShortcutsAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 有两个abstract的方法可以供子类实现
 */
public abstract class BasePreinstallFolderAdapter extends ShortcutsAdapter {
    /**
     * Synchronized wrapper, so single calls such as size or get are atomic, but a size-then-get
     * sequence is not.
     */
    protected List<RemoteShortcutInfo> mShowingPreinstallList = Collections.synchronizedList(new ArrayList<>());

    public BasePreinstallFolderAdapter(Context context, FolderInfo folder) {
        super(context, folder);
    }

    public void clearPreinstallAds() {
        mShowingPreinstallList.clear();
    }

    public ShortcutIcon createShortcutIcon(ViewGroup root, ShortcutInfo info) {
        return ShortcutIcon.fromXml(R.layout.folder_shortcut_icon_without_name, mLauncher, root, info);
    }

    @Override
    public boolean enableReorder(ShortcutInfo appItem) {
        return appItem.itemType != 15;
    }

    @Override
    public int getCount() {
        final int P_COUNT = getMaxShowingCount();
        final int I_COUNT = mInfo.count();
        final int R_COUNT = mShowingPreinstallList == null ? 0 : mShowingPreinstallList.size();

        // Outside editing, recommendations fill only free slots. With a cap of 8, 5 real items and
        // 6 recommendations, the count is min(8, 11) = 8. With 9 real items it is 9, and no
        // recommendation shows.
        if (!mLauncher.isInNormalEditing()) {
            if (I_COUNT >= P_COUNT) {
                return I_COUNT;
            } else {
                return Math.min(P_COUNT, I_COUNT + R_COUNT);
            }
        }
        return I_COUNT;
    }

    @Override
    public ShortcutInfo getItem(int position) {
        int I_COUNT = mInfo.count();
        // The list index is shifted by the real count: with 5 real items, position 6 gives entry
        // 1. Positions past both ranges give null.
        if (position >= I_COUNT && position < I_COUNT + mShowingPreinstallList.size()) {
            return mShowingPreinstallList.get(position - I_COUNT);
        } else if (position < I_COUNT) {
            return super.getItem(position);
        } else {
            return null;
        }
    }

    protected abstract int getMaxShowingCount();

    @Override
    public long getItemId(int position) {
        int I_COUNT = mInfo.count();
        // Recommendations report id -1, so they have no stable id.
        if (position >= I_COUNT) {
            return -1;
        } else {
            return super.getItemId(position);
        }
    }

    @Override
    public int getReorderCount() {
        return mInfo.count();
    }

    public int getRestCapacity() {
        // Free slots for recommendations, never negative: a cap of 8 with 5 items gives 3, and
        // with 10 items gives 0.
        return mInfo.count() >= getMaxShowingCount() ? 0 : getMaxShowingCount() - mInfo.count();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup root) {
        final int I_COUNT = mInfo.count();
        // A fresh view is built every time, and convertView is never reused.
        if (position < I_COUNT || mLauncher.isInNormalEditing()) {
            return super.getView(position, null, root);
        } else {
            ShortcutInfo info = getItem(position);
            ShortcutIcon icon = createShortcutIcon(root, info);
            icon.onWallpaperColorChanged();
            if (icon.getIconContainer().getScaleX() != 1.0f) {
                icon.restoreToInitState();
            }

            // A cached drawable is used directly. Otherwise the subclass loads it, and the icon
            // may update later.
            if (info.getIconDrawable() == null) {
                loadDrawable(info, icon);
            } else {
                icon.setIconImageView(info.getIconDrawable(), null);
            }

            return icon;
        }
    }

    protected abstract void loadDrawable(ShortcutInfo info, ShortcutIcon icon);
}
