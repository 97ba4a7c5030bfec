package com.miui.home.launcher.allapps;

import android.content.ComponentName;
import android.os.UserHandle;
import android.view.View;
import android.view.ViewGroup;

import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.ShortcutIcon;
import com.miui.home.launcher.util.ComponentKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * The running launcher's store of the drawer's apps, by component and user, as the model last
 * bound them. The drawer's lists listen to it (OnUpdateListener) and build themselves again on
 * each change; the views that show its apps (icon containers) are kept so that a change to one
 * app (its new-install tip, its message) reaches the icons shown.
 */
public class AllAppsStore {
    /** The market, whose app the drawer's search offers to search in. */
    private static final String MARKET_PACKAGE = "com.xiaomi.market";

    private final HashMap<ComponentKey, AppInfo> mComponentToAppMap = new HashMap<>();
    private final List<OnUpdateListener> mUpdateListeners = new ArrayList<>();
    private final ArrayList<ViewGroup> mIconContainers = new ArrayList<>();

    /** Told of each change of the apps; updateType 0 for a new full list. */
    public interface OnUpdateListener {
        void onAppsUpdated(int updateType, List<AppInfo> appList);
    }

    /** What is done to each shown icon of an app. */
    public interface IconAction {
        void apply(ShortcutIcon shortcutIcon);
    }

    public Collection<AppInfo> getApps() {
        return mComponentToAppMap.values();
    }

    public AppInfo getApp(ComponentKey key) {
        return mComponentToAppMap.get(key);
    }

    /** The apps of the component in the user's profile (one per activity of that name, usually one). */
    public List<AppInfo> getAppsCompat(ComponentName componentName, UserHandle user) {
        List<AppInfo> apps = new ArrayList<>();
        for (AppInfo info : mComponentToAppMap.values()) {
            if (info.componentName.equals(componentName) && info.getUser().equals(user)) {
                apps.add(info);
            }
        }
        return apps;
    }

    /** The market app, if installed; null otherwise. */
    public AppInfo findMarketAppInfo() {
        for (AppInfo info : mComponentToAppMap.values()) {
            if (MARKET_PACKAGE.equals(info.componentName.getPackageName())) {
                return info;
            }
        }
        return null;
    }

    /**
     * The apps the model loaded replace those held; an app that stays keeps what the drawer
     * learnt of it (icon, colour group, last start).
     */
    public void setApps(List<AppInfo> apps) {
        HashMap<ComponentKey, AppInfo> old = new HashMap<>(mComponentToAppMap);
        mComponentToAppMap.clear();
        for (AppInfo app : apps) {
            AppInfo previous = old.get(app.toComponentKey());
            if (previous != null) {
                app.keepDrawerState(previous);
            }
            mComponentToAppMap.put(app.toComponentKey(), app);
        }
        notifyUpdate(0, apps);
    }

    private void notifyUpdate(int updateType, List<AppInfo> apps) {
        for (OnUpdateListener listener : new ArrayList<>(mUpdateListeners)) {
            listener.onAppsUpdated(updateType, apps);
        }
    }

    public void addUpdateListener(OnUpdateListener listener) {
        mUpdateListeners.add(listener);
    }

    public void removeUpdateListener(OnUpdateListener listener) {
        mUpdateListeners.remove(listener);
    }

    public void registerIconContainer(ViewGroup container) {
        if (container != null && !mIconContainers.contains(container)) {
            mIconContainers.add(container);
        }
    }

    public void unregisterIconContainer(ViewGroup container) {
        mIconContainers.remove(container);
    }

    /** The app's icons shown in the drawer show, or stop showing, that it is newly installed. */
    public void updateTitleTip(AppInfo app) {
        updateAllIcons(app, new AllAppsStore$UpdateTitleTipAction(app));
    }

    static void updateNewInstallIndicatorOf(AppInfo app, ShortcutIcon shortcutIcon) {
        shortcutIcon.updateNewInstallIndicator(app.isNewInstalled());
    }

    /** The app's icons shown in the drawer show its message (e.g. a count); null hides it. */
    public void updateMessage(AppInfo app, String message) {
        updateAllIcons(app, new AllAppsStore$UpdateMessageAction(app, message));
    }

    static void setMessageOf(AppInfo app, String message, ShortcutIcon shortcutIcon) {
        shortcutIcon.setMessage(message);
    }

    private void updateAllIcons(AppInfo app, IconAction action) {
        for (ViewGroup container : mIconContainers) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child instanceof ShortcutIcon && child.getTag() instanceof AppInfo
                        && ((AppInfo) child.getTag()).toComponentKey().equals(app.toComponentKey())) {
                    action.apply((ShortcutIcon) child);
                }
            }
        }
    }
}
