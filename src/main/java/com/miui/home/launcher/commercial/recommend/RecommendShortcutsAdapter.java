package com.miui.home.launcher.commercial.recommend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.miui.home.R;
import com.miui.home.launcher.CommercialRemoteShortcutInfo;
import com.miui.home.launcher.ShortcutIcon;
import com.miui.home.launcher.ShortcutsAdapter;

import java.util.ArrayList;

/**
 * The icons of a folder's recommend screen: the loading placeholders while a request is in flight,
 * then the controller's recommended apps that are not installed yet, each its icon over its name.
 * Each icon view is bound to its item, so icons loaded later reach the view that shows them.
 */
public class RecommendShortcutsAdapter extends ShortcutsAdapter {
    private final RecommendController mController;
    private ArrayList<CommercialRemoteShortcutInfo> mShowingList = new ArrayList<>();

    public RecommendShortcutsAdapter(Context context, RecommendController controller) {
        super(context, controller.getFolderInfo());
        this.mController = controller;
    }

    /** Shows the shared loading placeholders in place of the recommended apps. */
    public void showLoadingView() {
        this.mShowingList = new ArrayList<>(RecommendController.getLoadingContents());
        notifyDataSetChanged();
    }

    /**
     * Shows the controller's recommended apps again, without those installed meanwhile; while the
     * folder is open, each one shown is reported as seen, at its place.
     */
    public void refreshList() {
        this.mShowingList = new ArrayList<>(this.mController.getFilteredRecommendAppsContents());
        notifyDataSetChanged();
        for (int i = 0; i < this.mShowingList.size() && this.mController.getFolderInfo().isOpened(); i++) {
            RecommendInfo info = this.mController.getFolderRecommendAdInfo(this.mShowingList.get(i));
            if (info != null) {
                this.mController.trackViewEvent(info, i);
            }
        }
    }

    public void remove(CommercialRemoteShortcutInfo shortcutInfo) {
        if (this.mShowingList.remove(shortcutInfo)) {
            shortcutInfo.setBuddyIconView(null);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return this.mShowingList.size();
    }

    @Override
    public CommercialRemoteShortcutInfo getItem(int position) {
        return this.mShowingList.get(position);
    }

    /** The items are not in the database, so the position is their id. */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommercialRemoteShortcutInfo info = getItem(position);
        ShortcutIcon icon = convertView instanceof ShortcutIcon ? (ShortcutIcon) convertView
                : ShortcutIcon.createShortcutIcon(R.layout.folder_shortcut_icon_recommend_apps, this.mLauncher, parent);
        Object oldInfo = icon.getTag();
        if (oldInfo instanceof CommercialRemoteShortcutInfo && oldInfo != info && ((CommercialRemoteShortcutInfo) oldInfo).getBuddyIconView() == icon) {
            ((CommercialRemoteShortcutInfo) oldInfo).setBuddyIconView(null);
        }
        icon.setTag(info);
        icon.setTitle(info.getTitle());
        info.setBuddyIconView(icon);
        icon.setIconImageView(info.getIconDrawable(), null);
        return icon;
    }
}
