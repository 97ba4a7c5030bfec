/*
 * Counts, on a background thread, the list items whose icons are ready, and asks the apps view to
 * refresh its color info once every item is accounted for. This lets color search work on loaded
 * icons. Each data notification re-posts the count when color search is on, replacing any run
 * still pending.
 */
package com.miui.home.launcher.allapps;

import android.graphics.drawable.Drawable;

import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.allapps.settings.AllAppsSettingHelper;
import com.miui.home.launcher.common.BackgroundThread;

public class TotalGridAdapter extends AllAppsGridAdapter {
    private Integer mIconNumber = 0;
    private final Object mIconNumberLock = new Object();
    private int notIconNumber = 0;
    /**
     * Items that are not viewType 2, or that already have an icon, are counted in notIconNumber;
     * each remaining app loads its icon asynchronously and raises mIconNumber. Example: 10 items,
     * 2 of another type, 5 loaded and 3 missing give notIconNumber 7, and the third callback
     * reaches 3 + 7 = 10 and refreshes.
     */
    private Runnable mBindAllAppsRunnable = () -> {
            mIconNumber = 0;
            notIconNumber = 0;
            int iconCount = getItemCount();
            for (int i = 0; i < iconCount; i++) {
                if (getItem(i).viewType != 2) {
                    notIconNumber++;
                } else {
                    AppInfo allApps = getItem(i).appInfo;
                    if (allApps.getIconDrawable()!= null) {
                        notIconNumber++;
                    } else {
                        allApps.getIconAsync(mLauncher, Application.getInstance().getIconCache(), allApps.getIconDrawable(),
                                (Drawable drawable) -> {
                                    synchronized (mIconNumberLock) {
                                        allApps.setIconDrawable(drawable);
                                        allApps.setIconColorType(0);
                                        mIconNumber++;
                                        if (mIconNumber + notIconNumber == iconCount && Application.getLauncher() != null) {
                                            Application.getLauncher().getAppsView().updateAppsColorInfo(false);
                                        }
                                    }
                                });
                    }
                }
            }
            // Handles the case where no icon load was started, so no callback would ever reach the
            // total.
            if (iconCount == notIconNumber && Application.getLauncher() != null) {
                Application.getLauncher().getAppsView().updateAppsColorInfo(false);
            }
    };



    public TotalGridAdapter(Launcher launcher, AlphabeticalAppsList apps, AllAppsColorMode allAppsColorMode, int drawTopBound) {
        super(launcher, apps, allAppsColorMode, drawTopBound);
    }

    public void bindAllAppsForColorFilter() {
        // Removing the pending run first keeps at most one run queued when notifications arrive in
        // quick succession.
        BackgroundThread.removeCallbacks(mBindAllAppsRunnable);
        BackgroundThread.post(mBindAllAppsRunnable);
    }

    @Override
    public void beforeNotifyData() {
        super.beforeNotifyData();
        getLayoutManager().setReverseLayout(mNeedReverse);
    }

    @Override
    public void afterNotifyData() {
        super.afterNotifyData();
        if (AllAppsSettingHelper.getInstance().isColorSearchEnabled()) {
            bindAllAppsForColorFilter();
        }
    }
}
