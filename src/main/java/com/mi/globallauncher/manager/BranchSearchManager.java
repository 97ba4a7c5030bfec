package com.mi.globallauncher.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.mi.globallauncher.branchInterface.IBranchSearchManager;
import com.miui.home.launcher.Application;

/**
 * The Branch search switches as the "commercial_pref" preferences keep them (device-protected
 * storage, so they read before the user unlocks): all off until set.
 */
class BranchSearchManager implements IBranchSearchManager {
    private static final BranchSearchManager sInstance = new BranchSearchManager();

    static BranchSearchManager getInstance() {
        return sInstance;
    }

    private static SharedPreferences prefs() {
        Context context = Application.getInstance().createDeviceProtectedStorageContext();
        return context.getSharedPreferences("commercial_pref", Context.MODE_PRIVATE);
    }

    @Override
    public boolean isBranchOpen() {
        return prefs().getBoolean("branch_switch_on", false);
    }

    @Override
    public boolean isBranchSwitchOn() {
        return BranchInterface.getCommercialPref().isBranchSwitchOn();
    }

    @Override
    public boolean isChangeToDrawerByDefault() {
        return prefs().getBoolean("open_drawer_by_default", false);
    }

    @Override
    public boolean isQuickSearchOpen() {
        return prefs().getBoolean("focus_search_on_enter_drawer", false);
    }
}
