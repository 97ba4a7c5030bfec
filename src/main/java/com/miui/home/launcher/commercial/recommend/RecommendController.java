/*
 * Drives the recommended-apps strip inside a launcher folder: getController picks the global or CN
 * subclass, and this base class holds the request state, the recommended shortcuts and the latest
 * RecommendInfo list. A folder opening or low-content refresh goes through needToRequest, then
 * requestRecommendImmediately, which hands mRequestCallback to the subclass's requestRecommend.
 * Results return through onGuessDataReceived, which stores cache and expiry times and defers the
 * adapter refresh until the recommend screen's show animation has run. The on/off switch is stored
 * per folder id in preferences and falls back to a cloud default that only applies three days
 * after home data creation. A static list of loading placeholders is shared by every instance.
 */
package com.miui.home.launcher.commercial.recommend;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.miui.home.R;
import com.miui.home.launcher.AnalyticalDataCollector;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.CommercialRemoteShortcutInfo;
import com.miui.home.launcher.FolderInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.MiuiHomeLog;
import com.miui.home.launcher.RemoteShortcutInfo;
import com.miui.home.launcher.ShortcutIcon;
import com.miui.home.launcher.commercial.CommercialCommons;
import com.miui.home.launcher.commercial.CommercialCommons$Extractor;
import com.miui.home.launcher.commercial.cloudSettings.CloudSettingsController;
import com.miui.home.launcher.commercial.recommend.cn.CNRecommendController;
import com.miui.home.launcher.commercial.recommend.global.GlobalRecommendController;
import com.miui.home.launcher.common.PreferenceUtils;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.common.messages.FolderRecommendRefreshMessage;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;

import miuix.os.Build;

public abstract class RecommendController {
    /**
     * Static, so every controller reads and recycles the same placeholders:
     * initLoadingAnimationContents fills it, isLoadingAnimationShortcutInfo checks membership, and
     * clearIconResInContents recycles their icons.
     */
    private static ArrayList<CommercialRemoteShortcutInfo> sLoadingContents = new ArrayList();
    /**
     * Wall-clock millis after which cached data counts as expired; it starts at 0, so
     * isCachedDataExpired is true until the first non-empty response sets it.
     */
    private long mCacheEndTime;
    /**
     * The recommended shortcuts for this folder; add skips items already present by equals.
     */
    private ArrayList<CommercialRemoteShortcutInfo> mCommercialRecommendAppsContents = new ArrayList();
    protected Context mContext;
    protected FolderInfo mFolderInfo;
    private RecommendController$FolderRecommendAnimStateMessageHandler mFolderRecommendAnimStateMessageHandler = new RecommendController$FolderRecommendAnimStateMessageHandler(this, null);
    /**
     * Set in requestRecommendImmediately and cleared in onGuessDataReceived or after a failed
     * request; needToRequest uses it to avoid overlapping requests.
     */
    private boolean mIsRequesting;
    /**
     * Once set by an empty response, canRecommendScreenShow stays false until
     * setNeedHideBecauseReturnEmptyData(false) is called.
     */
    private boolean mNeedHideBecauseReturnEmptyData = false;
    private RecommendShortcutsAdapter mRecommendAppsAdapter = null;
    /**
     * Null until the first non-empty response reaches setRecommendInfo.
     */
    protected List<RecommendInfo> mRecommendInfoList;
    private Runnable mRefreshRunnable;
    /**
     * Every subclass response comes back through onGuessDataReceived via this callback.
     */
    public Consumer<List<RecommendInfo>> mRequestCallback = this::onGuessDataReceived;
    /**
     * Copied from the first item's getEndTimeInMills on each successful response.
     */
    private long mViewExpireTime;

    /**
     * Holds the launcher weakly, so the delayed post cannot keep it alive; if it is gone by run
     * time nothing happens.
     */
    private static class RecommendScreenDisappearRunnable implements Runnable {
        private WeakReference<Launcher> mLauncherWeakReference;

        RecommendScreenDisappearRunnable(Launcher launcher) {
            this.mLauncherWeakReference = new WeakReference(launcher);
        }

        public void run() {
            Launcher launcher = this.mLauncherWeakReference.get();
            if (launcher != null) {
                launcher.getFolderCling().updateRecommendScreenVisibility(true);
            }
        }
    }

    public abstract boolean canRecommendSwitchShow();

    public abstract boolean canShowOldRecommendData();

    public abstract void handleClick(List<RecommendInfo> list, int i, long j);

    public abstract void loadIcon(RemoteShortcutInfo remoteShortcutInfo, Consumer<Drawable> consumer);

    public abstract void onCurrentScreenShowing();

    public abstract void onRecommendAppRemoved();

    public abstract void onXOutClick();

    public abstract void requestRecommend(FolderInfo folderInfo, Consumer<List<RecommendInfo>> consumer, int i);

    public abstract void trackViewEvent(RecommendInfo recommendInfo, int i);

    /**
     * The build flag alone decides which subclass serves the folder.
     */
    public static RecommendController getController(FolderInfo folderInfo) {
        if (Build.IS_PELMELIO_LAUNCHER) {
            return new GlobalRecommendController(folderInfo);
        }
        return new CNRecommendController(folderInfo);
    }

    /**
     * mContext is the application instance, so the controller outlives no activity context it
     * holds.
     */
    protected RecommendController(FolderInfo folderInfo) {
        this.mRefreshRunnable = new RecommendController$RefreshRunnable(this);
        this.mContext = Application.getInstance();
        this.mFolderInfo = folderInfo;
    }

    public FolderInfo getFolderInfo() {
        return this.mFolderInfo;
    }

    public void onAppAdded(String packageName) {
        removedRecommendAppsByPackageName(packageName);
    }

    public void onGuessCallback() {
    }

    protected boolean isRequesting() {
        return this.mIsRequesting;
    }

    protected void setIsRequesting(boolean isRequesting) {
        this.mIsRequesting = isRequesting;
    }

    /**
     * The key is written in both branches; side effects run only when the value differs from the
     * current effective state, which may still be the cloud default. Example: default on, user
     * sets on, so only the key is written, but from then on hasUserChangedRecommendSwitchState is
     * true and the default no longer applies.
     */
    public void setRecommendSwitchOn(boolean on) {
        if (on != isRecommendSwitchOn()) {
            PreferenceUtils.putBoolean(this.mContext, getRecommendSwitchSharedPreferencsKey(), on);
            onSwitchChangedByUser(on);
            this.mFolderInfo.onRecommendAppsSwitchStateChanged(on);
            return;
        }
        PreferenceUtils.putBoolean(this.mContext, getRecommendSwitchSharedPreferencsKey(), on);
    }

    /**
     * Turning on requests at once with reason 3, which shows the loading view first.
     */
    public void onSwitchChangedByUser(boolean newState) {
        if (newState) {
            requestRecommendImmediately(3);
        }
    }

    /**
     * The key's presence, not its value, marks a user choice;
     * removeRecommendSwitchSharedPreference reverts to the default.
     */
    public boolean hasUserChangedRecommendSwitchState() {
        return PreferenceUtils.contains(this.mContext, getRecommendSwitchSharedPreferencsKey());
    }

    public boolean isRecommendSwitchOn() {
        if (hasUserChangedRecommendSwitchState()) {
            return PreferenceUtils.getBoolean(this.mContext, getRecommendSwitchSharedPreferencsKey(), false);
        }
        return isRecommendSwitchOnAsDefault();
    }

    /**
     * Both the cloud flag and the three-day age check must pass.
     */
    public boolean isRecommendSwitchOnAsDefault() {
        return CloudSettingsController.getInstance().isRecommendSwitchOnAsDefault(this.mFolderInfo) && isAfterRecommendDisableInterval();
    }

    /**
     * Without a launcher the age is unknown, so defaults stay off.
     */
    private boolean isAfterRecommendDisableInterval() {
        Launcher launcher = Application.getLauncher();
        if (launcher == null) {
            return false;
        }
        // three days since the home data was created
        return System.currentTimeMillis() - launcher.getHomeDataCreateTime() > 259200000L;
    }

    /**
     * Same as isRecommendSwitchOn, except the default comes from the cloud guess-you-like flag.
     */
    public boolean isGuessYouLikeAdsOn() {
        if (hasUserChangedRecommendSwitchState()) {
            return PreferenceUtils.getBoolean(this.mContext, getRecommendSwitchSharedPreferencsKey(), false);
        }
        if (CloudSettingsController.getInstance().isGuessYouLikeAdsOnAsDefault(this.mFolderInfo) && isAfterRecommendDisableInterval()) {
            return true;
        }
        return false;
    }

    public void add(CommercialRemoteShortcutInfo shortcutInfo) {
        if (!this.mCommercialRecommendAppsContents.contains(shortcutInfo)) {
            this.mCommercialRecommendAppsContents.add(shortcutInfo);
        }
    }

    public int count() {
        return this.mCommercialRecommendAppsContents.size();
    }

    /**
     * Removes the item from the contents, the adapter and mRecommendInfoList (via
     * OtherThanRemovedFilter), then lets the subclass react.
     */
    public void remove(CommercialRemoteShortcutInfo shortcutInfo) {
        this.mCommercialRecommendAppsContents.remove(shortcutInfo);
        if (this.mRecommendAppsAdapter != null) {
            this.mRecommendAppsAdapter.remove(shortcutInfo);
        }
        if (this.mRecommendInfoList != null) {
            Utilities.filterCollection(this.mRecommendInfoList, new RecommendController$OtherThanRemovedFilter(this, shortcutInfo));
        }
        onRecommendAppRemoved();
    }

    /**
     * Only the first shortcut with a matching package is removed. Returning right after remove
     * matters, since remove changes the list this iterator walks and a further next() would fail.
     */
    public boolean removedRecommendAppsByPackageName(String packageName) {
        Iterator iterator = this.mCommercialRecommendAppsContents.iterator();
        while (iterator.hasNext()) {
            CommercialRemoteShortcutInfo remote = (CommercialRemoteShortcutInfo) iterator.next();
            if (remote.getPackageName().equals(packageName)) {
                remove(remote);
                return true;
            }
        }
        return false;
    }

    public boolean haveData() {
        return !this.mCommercialRecommendAppsContents.isEmpty();
    }

    public RecommendShortcutsAdapter getAdapter() {
        if (this.mRecommendAppsAdapter == null) {
            this.mRecommendAppsAdapter = new RecommendShortcutsAdapter(this.mContext, this);
        }
        return this.mRecommendAppsAdapter;
    }

    /**
     * Returns the same field it passed to filterByLauncherApps, so callers see whatever that
     * filtering did to it.
     */
    public List<RecommendInfo> getFilteredRecommendInfoList() {
        CommercialCommons.filterByLauncherApps(this.mRecommendInfoList, new CommercialCommons$Extractor<RecommendInfo>() {
            public String getPackageName(RecommendInfo recommendInfo) {
                return recommendInfo.getPackageName();
            }
        });
        return this.mRecommendInfoList;
    }

    public ArrayList<CommercialRemoteShortcutInfo> getFilteredRecommendAppsContents() {
        CommercialCommons.filterByLauncherApps(this.mCommercialRecommendAppsContents, new CommercialCommons$Extractor<CommercialRemoteShortcutInfo>() {
            public String getPackageName(CommercialRemoteShortcutInfo shortcutInfo) {
                return shortcutInfo.getPackageName();
            }
        });
        return this.mCommercialRecommendAppsContents;
    }

    public void onBinded(boolean isBinded) {
        this.mFolderRecommendAnimStateMessageHandler.onBind(isBinded);
    }

    private long getCacheEndTime() {
        return this.mCacheEndTime;
    }

    private void setCacheEndTime(long cacheEndTime) {
        this.mCacheEndTime = cacheEndTime;
        MiuiHomeLog.log("RecommendController", "set cacheEnd time：" + cacheEndTime);
    }

    protected long getViewExpireTime() {
        return this.mViewExpireTime;
    }

    private void setViewExpireTime(long expireTime) {
        this.mViewExpireTime = expireTime;
        MiuiHomeLog.log("RecommendController", "set expire time：" + expireTime);
    }

    /**
     * Strict comparison: with cacheEnd 1000 and now 1000 the data is still fresh; at 1001 it is
     * expired.
     */
    protected boolean isCachedDataExpired() {
        if (System.currentTimeMillis() > getCacheEndTime()) {
            return true;
        }
        return false;
    }

    /**
     * Fewer than 4 shortcuts counts as too few. With 3, needToRequest asks for new data even when
     * the cache is fresh.
     */
    public boolean isRecommendDataTooFew() {
        if (count() < 4) {
            return true;
        }
        return false;
    }

    /**
     * The subclass gate, the user or default switch, and the empty-response hide flag must all
     * allow showing.
     */
    public boolean canRecommendScreenShow() {
        return canRecommendSwitchShow() && isGuessYouLikeAdsOn() && !isNeedHideBecauseReturnEmptyData();
    }

    /**
     * The checks run in order: screen visibility, then an in-flight request, then expiry or too
     * few items. The log line re-evaluates expiry only to pick its reason text.
     */
    protected boolean needToRequest() {
        if (canRecommendScreenShow()) {
            if (isRequesting()) {
                MiuiHomeLog.log("RecommendController", "don't request, because folder is requesting now");
                return false;
            } else if (isCachedDataExpired() || isRecommendDataTooFew()) {
                MiuiHomeLog.log("RecommendController", "request, because " + (isCachedDataExpired() ? "cached data expired" : "recommend data too few"));
                return true;
            }
            return false;
        }
        MiuiHomeLog.log("RecommendController", "don't request, because recommend screen can't show");
        return false;
    }

    /**
     * A thrown request clears the requesting flag; otherwise it would stay true and needToRequest
     * would refuse every later request.
     */
    public void requestRecommendWithCheck() {
        if (needToRequest()) {
            try {
                requestRecommendImmediately(-1);
            } catch (Exception e) {
                setIsRequesting(false);
                e.printStackTrace();
            }
        }
    }

    /**
     * Either starts a request, shows loading while one is in flight, or shows the existing data
     * with icons reloaded.
     */
    public void onFolderShowRecommends() {
        if (needToRequest()) {
            MiuiHomeLog.log("RecommendController", "folder open, request recommend app list");
            requestRecommendImmediately(-1);
        } else if (isRequesting()) {
            showLoadingView();
        } else {
            preloadAndRefresh();
        }
    }

    public void onDoRefreshWhenLowContent() {
        MiuiHomeLog.log("RecommendController", "onDoRefreshWhenLowContent, try to request recommend app data");
        requestRecommendWithCheck();
    }

    protected String getTrackKey(int reason) {
        return "request";
    }

    /**
     * Reasons -1, 1 and 3 replace items with the loading view; any other reason keeps current
     * items and reloads their icons. The flag is set before requestRecommend because the callback
     * clears it, so a callback that runs synchronously would leave it stuck true if the order were
     * reversed.
     */
    public void requestRecommendImmediately(int reason) {
        if (reason == -1 || reason == 1 || reason == 3) {
            showLoadingView();
        } else {
            preloadRecommendAppsIcon();
            getAdapter().notifyDataSetChanged();
        }
        setIsRequesting(true);
        requestRecommend(this.mFolderInfo, this.mRequestCallback, reason);
        AnalyticalDataCollector.trackFolderRecommend(getTrackKey(reason));
    }

    public void onFolderHideRecommends() {
        clearIconResInContents();
    }

    /**
     * Reloads icons, refreshes the adapter list, then posts FolderRecommendRefreshMessage on the
     * event bus.
     */
    protected void preloadAndRefresh() {
        preloadRecommendAppsIcon();
        refresh();
        AsyncTaskExecutorHelper.getEventBus().post(new FolderRecommendRefreshMessage());
    }

    protected RecommendInfo getFirstRecommendInfo() {
        if (this.mRecommendInfoList == null || this.mRecommendInfoList.isEmpty()) {
            return null;
        }
        return this.mRecommendInfoList.get(0);
    }

    /**
     * Only the first item's times are used. For example, with a cacheTime of 600000 at time T, the
     * cache ends at T+600000. A null or empty response leaves both times unchanged and goes to
     * onRequestedDataEmpty.
     */
    public void onGuessDataReceived(List recommendInfoList) {
        onGuessCallback();
        setIsRequesting(false);
        if (recommendInfoList == null || recommendInfoList.isEmpty()) {
            onRequestedDataEmpty();
            return;
        }
        setCacheEndTime(System.currentTimeMillis() + ((RecommendInfo) recommendInfoList.get(0)).getCacheTime());
        setViewExpireTime(((RecommendInfo) recommendInfoList.get(0)).getEndTimeInMills());
        AnalyticalDataCollector.trackFolderRecommend("request_success");
        setRecommendInfo(recommendInfoList);
    }

    /**
     * Ignored without a launcher or with an empty list. The adapter refresh waits until the
     * recommend screen's show animation finishes.
     */
    public void setRecommendInfo(List<RecommendInfo> recommendInfoList) {
        Application.getLauncherApplication(this.mContext);
        if (Application.getLauncher() == null || recommendInfoList == null || recommendInfoList.size() <= 0) {
            return;
        }
        AnalyticalDataCollector.trackFolderRecommend("view");
        this.mRecommendInfoList = recommendInfoList;
        this.mFolderRecommendAnimStateMessageHandler.runAfterRecommendScreenShowAnim(this.mRefreshRunnable);
    }

    /**
     * Only runs while the folder is open. Each loaded drawable goes to the shortcut's buddy icon
     * view if one is attached when the callback fires.
     */
    public void preloadRecommendAppsIcon() {
        if (this.mFolderInfo.isOpened()) {
            MiuiHomeLog.log("RecommendController", "preload recommend apps icons");
            Iterator iterator = this.mCommercialRecommendAppsContents.iterator();
            while (iterator.hasNext()) {
                CommercialRemoteShortcutInfo info = (CommercialRemoteShortcutInfo) iterator.next();
                loadIcon(info, drawable -> {
                    ShortcutIcon shortcutIcon = info.getBuddyIconView();
                    if (shortcutIcon != null) {
                        shortcutIcon.setIconImageView(drawable, null);
                    }
                });
            }
        }
    }

    public void clearContents() {
        clearIconResInContents();
        this.mCommercialRecommendAppsContents.clear();
    }

    public void setNeedHideBecauseReturnEmptyData(boolean needHide) {
        this.mNeedHideBecauseReturnEmptyData = needHide;
    }

    private boolean isNeedHideBecauseReturnEmptyData() {
        return this.mNeedHideBecauseReturnEmptyData;
    }

    /**
     * Sets the hide flag at once, so canRecommendScreenShow turns false immediately, while the
     * visible update runs 1200 ms later.
     */
    private void hideRecommendScreenDelay() {
        setNeedHideBecauseReturnEmptyData(true);
        Launcher launcher = Application.getLauncher();
        if (launcher != null) {
            Utilities.useViewToPostDelay(new RecommendScreenDisappearRunnable(launcher), 1200);
        }
    }

    /**
     * The subclass decides whether existing data stays shown after the animation or the screen
     * hides after a delay.
     */
    private void onRequestedDataEmpty() {
        AnalyticalDataCollector.trackFolderRecommend("request_fail");
        MiuiHomeLog.log("RecommendController", "requested data is empty");
        if (canShowOldRecommendData()) {
            this.mFolderRecommendAnimStateMessageHandler.runAfterRecommendScreenShowAnim(this::refreshAfterEmptyRequest);
        } else {
            hideRecommendScreenDelay();
        }
    }

    public boolean isLoadingAnimationShortcutInfo(CommercialRemoteShortcutInfo shortcutInfo) {
        if (sLoadingContents == null) {
            return false;
        }
        return sLoadingContents.contains(shortcutInfo);
    }

    /**
     * Clears the old placeholders first, then adds 4 new ones, but only when a launcher exists;
     * otherwise the list stays empty.
     */
    public static void initLoadingAnimationContents() {
        clearLoadingContents();
        if (Application.getLauncher() != null) {
            for (int i = 0; i < 4; i++) {
                CommercialRemoteShortcutInfo shortcutInfo = new CommercialRemoteShortcutInfo(13);
                sLoadingContents.add(shortcutInfo);
            }
        }
    }

    public static ArrayList<CommercialRemoteShortcutInfo> getLoadingContents() {
        return sLoadingContents;
    }

    public static void clearLoadingContents() {
        sLoadingContents.clear();
    }

    /**
     * Recycles icons of the shared placeholders and of this folder's shortcuts; it runs when the
     * folder hides and from clearContents.
     */
    public void clearIconResInContents() {
        MiuiHomeLog.log("RecommendController", "clearIconResInContents");
        Iterator iterator = sLoadingContents.iterator();
        while (iterator.hasNext()) {
            ((CommercialRemoteShortcutInfo) iterator.next()).recycleIconRes();
        }
        iterator = this.mCommercialRecommendAppsContents.iterator();
        while (iterator.hasNext()) {
            ((CommercialRemoteShortcutInfo) iterator.next()).recycleIconRes();
        }
    }

    /**
     * Resets the recommend screen title before the adapter switches to loading items; does nothing
     * without a launcher.
     */
    public void showLoadingView() {
        Application.getLauncherApplication(this.mContext);
        Launcher launcher = Application.getLauncher();
        if (launcher != null) {
            ((SmallIconsRecommendScreen) launcher.getFolderCling().getRecommendScreen()).getRecommendTitle().setText(R.string.guess_you_like);
            getAdapter().showLoadingView();
        }
    }

    /**
     * One key per folder id, e.g. folder id 5 gives "key_enable_recommend_apps_view_5".
     */
    public String getRecommendSwitchSharedPreferencsKey() {
        return "key_enable_recommend_apps_view_" + this.mFolderInfo.id;
    }

    public void removeRecommendSwitchSharedPreference() {
        PreferenceUtils.removeKey(this.mContext, getRecommendSwitchSharedPreferencsKey());
    }

    /**
     * The intent's component pairs the package name with a fixed class name string, so only the
     * package identifies the app; container ties the shortcut to the given folder.
     */
    private static CommercialRemoteShortcutInfo buildCommercialRemoteShortCutInfo(RecommendInfo info, long container) {
        CommercialRemoteShortcutInfo cinfo = new CommercialRemoteShortcutInfo(13);
        cinfo.setTitleAndUpdateDB(info.getTitle(), Application.getInstance());
        cinfo.setNetIconUrl(info.getIconUri());
        cinfo.setPackageName(info.getPackageName());
        cinfo.setAppId(info.getId());
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(info.getPackageName(), "invalidClassName"));
        cinfo.mIntent = intent;
        cinfo.container = container;
        return cinfo;
    }

    /**
     * Package-level access to the private builder for other classes in this package.
     */
    static CommercialRemoteShortcutInfo callBuildCommercialRemoteShortCutInfo(RecommendInfo info, long container) {
        return buildCommercialRemoteShortCutInfo(info, container);
    }

    /**
     * Matches on both package name and app id; returns null when no entry matches.
     */
    public RecommendInfo getFolderRecommendAdInfo(RemoteShortcutInfo shortcutInfo) {
        for (RecommendInfo recommendInfo : this.mRecommendInfoList) {
            if (TextUtils.equals(shortcutInfo.getPackageName(), recommendInfo.getPackageName()) && TextUtils.equals(recommendInfo.getId(), shortcutInfo.getAppId())) {
                return recommendInfo;
            }
        }
        return null;
    }

    /**
     * Subclasses can override this to treat the post-empty refresh differently from a normal
     * refresh.
     */
    public void refreshAfterEmptyRequest() {
        refresh();
    }

    public void refresh() {
        getAdapter().refreshList();
    }
}
