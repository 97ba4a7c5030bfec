/*
 * Fetches up to REQUEST_COUNT ads on the background thread, wraps those that carry a package name,
 * and hands them to the folder's adapter on the main thread. mAdapter is the state shared by these
 * tasks and the removal path: setFolderAdapter must run before anything shows, and clearing it
 * drops answers that arrive late. Removals rebuild the shown list on the main thread and pass it
 * back through setData.
 */
package com.miui.home.launcher.commercial.preinstall.global;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.RemoteShortcutInfo;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.commercial.CommercialCommons;
import com.miui.home.launcher.commercial.preinstall.FolderPreinstallManager;
import com.miui.msa.preinstall.v1.PreinstallAdHelper;
import com.miui.msa.preinstall.v1.PreinstallAdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The preinstall apps of a folder on global builds: asked of the ad service (IPreinstallAd) when
 * the folder's grid is made and shown after the folder's items; a tap is reported and opens the
 * app's page in the store unless the service takes it; a deleted one is reported disliked. A
 * failed service call is only logged.
 */
public class GlobalFolderPreinstallManager extends FolderPreinstallManager {
    private static final String TAG = "GlobalFolderPreinstall";
    private static final int REQUEST_COUNT = 9;
    private final Context mContext = Application.getInstance();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because background and main-thread tasks read it; null means there is no grid to
     * fill.
     */
    private volatile GlobalPreinstallableFolderShortcutsAdapter mAdapter;

    void setFolderAdapter(GlobalPreinstallableFolderShortcutsAdapter adapter) {
        mAdapter = adapter;
        BackgroundThread.post(() -> {
            List<PreinstallAdInfo> infos = PreinstallAdHelper.getInstance(mContext).getPreinstallAdInfos(REQUEST_COUNT);
            if (infos == null) {
                Log.w(TAG, "no answer from the ad service");
                return;
            }
            List<FolderPreinstallAdInfoWrapper> items = new ArrayList<>();
            for (PreinstallAdInfo info : infos) {
                // Items are matched and removed by package name later, so an ad without one could
                // never be filtered or removed.
                if (!TextUtils.isEmpty(info.getPackageName())) {
                    items.add(new FolderPreinstallAdInfoWrapper(info));
                }
            }
            mMainHandler.post(() -> {
                // Read again on the main thread, so a folder deleted while the request ran gets no
                // data.
                if (mAdapter != null) {
                    mAdapter.setData(items);
                }
            });
        });
    }

    @Override
    public void handleClick(RemoteShortcutInfo info) {
        if (!(info instanceof FolderPreinstallAdInfoWrapper)) {
            return;
        }
        PreinstallAdInfo adInfo = ((FolderPreinstallAdInfoWrapper) info).getAdInfo();
        BackgroundThread.post(() -> {
            // A false answer means the service did not take the click, so the store page is opened
            // instead.
            if (!PreinstallAdHelper.getInstance(mContext).handleClick(adInfo)) {
                CommercialCommons.openAppInMarket(mContext, adInfo.getPackageName());
            }
        });
    }

    @Override
    public void onAppAdded(String packageName) {
        // An installed app just leaves the list; it is not reported disliked.
        removeItem(packageName, false);
    }

    @Override
    public void onPreinstallItemDeleted(String packageName) {
        removeItem(packageName, true);
    }

    /** The package's item goes from the folder; with dislike the service hears it was unwanted. */
    private void removeItem(String packageName, boolean dislike) {
        // Taken once, so the posted task keeps working on this adapter even if mAdapter is cleared
        // before it runs.
        GlobalPreinstallableFolderShortcutsAdapter adapter = mAdapter;
        if (adapter == null) {
            return;
        }
        mMainHandler.post(() -> {
            List<FolderPreinstallAdInfoWrapper> remaining = new ArrayList<>();
            for (RemoteShortcutInfo item : new ArrayList<>(adapter.getShowingPreinstallItems())) {
                // The cast holds because setData is the only place that fills this list, and it
                // takes only wrappers.
                FolderPreinstallAdInfoWrapper wrapper = (FolderPreinstallAdInfoWrapper) item;
                if (!TextUtils.equals(wrapper.getPackageName(), packageName)) {
                    remaining.add(wrapper);
                } else if (dislike) {
                    // The dislike call goes to the background thread so the main thread does not
                    // wait on the ad service.
                    BackgroundThread.post(() -> PreinstallAdHelper.getInstance(mContext).handleDislike(wrapper.getAdInfo()));
                }
            }
            adapter.setData(remaining);
        });
    }

    @Override
    public void onFolderDeleted() {
        mAdapter = null;
    }

    @Override
    public void onLauncherDestroy() {
        mAdapter = null;
    }
}
