package com.miui.home.launcher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.miui.home.R;

/**
 * The shortcut icons of a folder's screens; it knows the folder they belong to. As it is, it gives
 * the folder's items for its grid while it is open, in folder order: one ShortcutIcon each, which
 * starts its item when tapped, as an icon of the home screen does.
 */
public class ShortcutsAdapter extends BaseAdapter {
    protected Context mContext;
    protected FolderInfo mInfo;
    protected final Launcher mLauncher;

    public ShortcutsAdapter(Context context, FolderInfo folderInfo) {
        this.mContext = context;
        this.mInfo = folderInfo;
        mLauncher = context instanceof Launcher ? (Launcher) context : Application.getLauncher();
    }

    @Override
    public int getCount() {
        return mInfo.count();
    }

    @Override
    public ShortcutInfo getItem(int position) {
        return mInfo.getContents().get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).id;
    }

    /** Whether the item may change places within the folder; any of the folder's own may. */
    public boolean enableReorder(ShortcutInfo appItem) {
        return true;
    }

    /** How many items take part in reordering: the folder's own. */
    public int getReorderCount() {
        return mInfo.count();
    }

    /** The open folder's grid was bound to this adapter: it shows the folder's items as they are now. */
    public void onBinded(boolean bound) {
        if (bound) {
            notifyDataSetChanged();
        }
    }

    /** The folder's recommendations were turned on or off; the grid shows its items again. */
    protected void onRecommendAppsEnableChanged(boolean enableRecommendedApps) {
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup root) {
        ShortcutInfo info = getItem(position);
        if (convertView instanceof ShortcutIcon) {
            ((ShortcutIcon) convertView).updateInfo(mLauncher, info);
            return convertView;
        }
        return ShortcutIcon.fromXml(R.layout.shortcut_icon, mLauncher, root, info);
    }
}
