package com.miui.home.launcher;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * The base of the adapters that give a folder's screens their shortcut icons; it knows the folder
 * they belong to.
 */
public abstract class ShortcutsAdapter extends BaseAdapter {
    protected Context mContext;
    protected FolderInfo mInfo;

    public ShortcutsAdapter(Context context, FolderInfo folderInfo) {
        this.mContext = context;
        this.mInfo = folderInfo;
    }
}
