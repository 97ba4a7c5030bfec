package com.miui.home.launcher.commercial.preinstall.cn;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.RemoteShortcutInfo;
import com.miui.home.launcher.ShortcutIcon;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.commercial.CommercialCommons;
import com.miui.home.launcher.commercial.CommercialCommons$Extractor;
import com.miui.home.launcher.commercial.preinstall.FolderPreinstallManager;
import com.miui.msa.preinstall.v1.PreinstallAdHelper;
import com.miui.msa.preinstall.v1.PreinstallAdInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The preinstall apps of a folder on CN builds: the ad service (IPreinstallAd, through
 * PreinstallAdHelper) names apps that are not installed; they fill the folder's free places
 * after its own items (CNPreinstallableFolderShortcutsAdapter). What was shown, tapped and
 * deleted is reported back to the service. All service calls run on the background thread; a
 * failed call is only logged and leaves the folder as it was.
 */
public class CNFolderPreinstallManager extends FolderPreinstallManager {
    private static final String TAG = "CNFolderPreinstallManager";
    /** Item type of a folder's preinstall app (the adapter keeps such items out of reordering). */
    public static final int ITEM_TYPE_PREINSTALL = 15;
    /** How many apps the service is asked for: one folder page of 3 x 3. */
    private static final int REQUEST_COUNT = 9;

    private final Context mContext = Application.getInstance();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile CNPreinstallableFolderShortcutsAdapter mAdapter;
    /** The service's answer behind each shown item, by package; touched on the background thread. */
    private final List<PreinstallAdInfo> mAdInfos = new ArrayList<>();

    public CNFolderPreinstallManager() {
    }

    /** The folder's grid adapter joins: the apps to offer in it are asked for. */
    public void setRecommendFolderAdapter(CNPreinstallableFolderShortcutsAdapter adapter) {
        mAdapter = adapter;
        BackgroundThread.post(this::loadPreinstallApps);
    }

    private void loadPreinstallApps() {
        List<PreinstallAdInfo> infos = PreinstallAdHelper.getInstance(mContext).getPreinstallAdInfos(REQUEST_COUNT);
        if (infos == null) {
            Log.w(TAG, "no answer from the ad service");
            return;
        }
        CommercialCommons.filterByLauncherApps(infos, new CommercialCommons$Extractor<PreinstallAdInfo>() {
            @Override
            public String getPackageName(PreinstallAdInfo info) {
                return info.getPackageName();
            }
        });
        List<RemoteShortcutInfo> items = new ArrayList<>();
        synchronized (mAdInfos) {
            mAdInfos.clear();
            for (PreinstallAdInfo info : infos) {
                if (!TextUtils.isEmpty(info.getPackageName())) {
                    mAdInfos.add(info);
                    items.add(toShortcut(info));
                }
            }
        }
        updateAdapter(items);
    }

    private static RemoteShortcutInfo toShortcut(PreinstallAdInfo info) {
        RemoteShortcutInfo item = new RemoteShortcutInfo(ITEM_TYPE_PREINSTALL);
        item.id = -1;
        item.title = info.getTitle();
        item.setAppId(info.getId());
        item.setPackageName(info.getPackageName());
        item.setNetIconUrl(info.getIconUrl());
        return item;
    }

    /**
     * The adapter shows the items (an empty list clears it), reported as seen when the folder is
     * open; their icons load meanwhile.
     */
    private void updateAdapter(List<RemoteShortcutInfo> items) {
        mMainHandler.post(() -> {
            CNPreinstallableFolderShortcutsAdapter adapter = mAdapter;
            if (adapter != null) {
                adapter.setData(items, true);
                if (adapter.isFolderOpened()) {
                    handleView();
                }
            }
        });
        for (RemoteShortcutInfo item : items) {
            if (!TextUtils.isEmpty(item.getNetIconUrl())) {
                loadIcon(item, new UpdateAdapterIconConsumer(item));
            }
        }
    }

    /** A loaded icon: the item keeps it, and the view showing the item shows it. */
    static void setLoadedIcon(RemoteShortcutInfo info, Drawable drawable) {
        info.setIconDrawable(drawable);
        ShortcutIcon icon = info.getBuddyIconView();
        if (icon != null) {
            icon.setIconImageView(drawable, null);
        }
    }

    public void loadIcon(RemoteShortcutInfo info, Consumer<Drawable> consumer) {
        CommercialCommons.loadIconFromCN(info, consumer);
    }

    /** The folder is shown with its items: the preinstall apps it shows are reported as seen. */
    public void handleView() {
        CNPreinstallableFolderShortcutsAdapter adapter = mAdapter;
        if (adapter == null || adapter.getShowingPreinstallList().isEmpty()) {
            return;
        }
        List<String> shown = new ArrayList<>();
        for (RemoteShortcutInfo item : new ArrayList<>(adapter.getShowingPreinstallList())) {
            shown.add(item.getPackageName());
        }
        BackgroundThread.post(() -> {
            List<PreinstallAdInfo> infos = infosOf(shown);
            if (!infos.isEmpty()) {
                PreinstallAdHelper.getInstance(mContext).handleView(infos);
            }
        });
    }

    private List<PreinstallAdInfo> infosOf(List<String> packageNames) {
        List<PreinstallAdInfo> infos = new ArrayList<>();
        synchronized (mAdInfos) {
            for (PreinstallAdInfo info : mAdInfos) {
                if (packageNames.contains(info.getPackageName())) {
                    infos.add(info);
                }
            }
        }
        return infos;
    }

    /** A preinstall app was tapped: the service hears of it, then the store opens on the app. */
    @Override
    public void handleClick(RemoteShortcutInfo info) {
        List<PreinstallAdInfo> infos = infosOf(java.util.Collections.singletonList(info.getPackageName()));
        if (infos.isEmpty()) {
            return;
        }
        BackgroundThread.post(new HandleClickTask(mContext, infos, 0, System.currentTimeMillis()));
    }

    /**
     * Reports the tap on list's item at index; when the service does not take it on itself, the
     * app's page in the store opens. time is when the tap happened.
     */
    static void reportClick(Context context, List list, int index, long time) {
        PreinstallAdInfo info = (PreinstallAdInfo) list.get(index);
        Log.d(TAG, "click " + info.getPackageName() + " at " + time);
        if (!PreinstallAdHelper.getInstance(context).handleClick(info)) {
            CommercialCommons.openAppInMarket(context, info.getPackageName());
        }
    }

    /** The app's download started from its item: the folder asks for the apps to offer again. */
    public void onAppStartDownload() {
        BackgroundThread.post(new OnAppStartDownloadTask(this));
    }

    void reloadPreinstallApps() {
        loadPreinstallApps();
    }

    /** An app is now installed: it is no longer offered. */
    @Override
    public void onAppAdded(String packageName) {
        BackgroundThread.post(() -> removeItem(packageName));
    }

    /** The user deleted a preinstall item: the service hears it was disliked, and it goes. */
    @Override
    public void onPreinstallItemDeleted(String packageName) {
        BackgroundThread.post(new OnPreinstallItemDeletedTask(this, packageName));
    }

    void dislikeAndRemove(String packageName) {
        for (PreinstallAdInfo info : infosOf(java.util.Collections.singletonList(packageName))) {
            PreinstallAdHelper.getInstance(mContext).handleDislike(info);
        }
        removeItem(packageName);
    }

    private void removeItem(String packageName) {
        CNPreinstallableFolderShortcutsAdapter adapter = mAdapter;
        if (adapter == null) {
            return;
        }
        synchronized (mAdInfos) {
            mAdInfos.removeIf(info -> TextUtils.equals(info.getPackageName(), packageName));
        }
        mMainHandler.post(() -> {
            List<RemoteShortcutInfo> remaining = new ArrayList<>(adapter.getShowingPreinstallList());
            remaining.removeIf(item -> TextUtils.equals(item.getPackageName(), packageName));
            adapter.setData(remaining, true);
        });
    }

    /** The offers are dropped (recommendations turned off). */
    public void clear() {
        synchronized (mAdInfos) {
            mAdInfos.clear();
        }
    }

    @Override
    public void onFolderDeleted() {
        clear();
        mAdapter = null;
    }

    @Override
    public void onLauncherDestroy() {
        mAdapter = null;
    }
}
