/*
 * Answers the drawer's questions about the Branch search switches and writes the user's choices.
 * Three switches are read straight from the device-protected "commercial_pref" file, with false as
 * the default. The other reads, and the setters that store a value, go through the commercial
 * preference object that BranchInterface hands out. Turning the switch stores the value and then
 * posts a message on the event bus. The privacy-terms path reuses that same setter. Closing a deep
 * view only looks up a fragment by its tag in the given manager.
 */
package com.mi.globallauncher.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.mi.globallauncher.branchInterface.IBranchSearchManager;
import com.mi.globallauncher.messages.BranchSwitchChangeMessage;
import com.miui.home.launcher.Application;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;

import io.branch.search.BranchConfiguration;
import io.branch.search.BranchSearch;

/**
 * The Branch search switches as the "commercial_pref" preferences keep them (device-protected
 * storage, so they read before the user unlocks): all off until set.
 */
class BranchSearchManager implements IBranchSearchManager {
    private static final BranchSearchManager sInstance = new BranchSearchManager();
    private volatile boolean mNeedToShowSearchSuggestion = true;

    static BranchSearchManager getInstance() {
        return sInstance;
    }

    /**
     * A new device-protected context is made on each call. The defaults passed to the getters
     * below apply to any key that was never written.
     */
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

    @Override
    public boolean isBranchRemoteConfigEnabled() {
        return BranchInterface.getCommercialPref().getMiuiBranchCloudConfig();
    }

    @Override
    public boolean isQuickSearchRemoteConfigEnabled() {
        return BranchInterface.getCommercialPref().getMiuiQuickSearchCloudConfig();
    }

    @Override
    public void setBranchSwitchOn(boolean on) {
        BranchInterface.getCommercialPref().setBranchSwitchOn(on);
        // The message is posted only after the store call has returned.
        AsyncTaskExecutorHelper.getEventBus().post(new BranchSwitchChangeMessage(on));
    }

    @Override
    public void optInTracking() {
        BranchSearch.init(Application.getInstance()).setTrackingStatus(BranchConfiguration.BranchTrackingStatus.OPTED_IN);
    }

    @Override
    public void setBranchInitSwitchOn(boolean on, boolean indiaRegion) {
        // Because this goes through setBranchSwitchOn, the choice made at the terms also posts a
        // BranchSwitchChangeMessage. In the India region the same value is also kept as the new
        // users' flag, so on=false there leaves both false.
        setBranchSwitchOn(on);
        if (indiaRegion) {
            BranchInterface.getCommercialPref().setBranchOpenForNewUsers(on);
        }
    }

    @Override
    public void setBranchHasBeenOpened(boolean opened) {
        BranchInterface.getCommercialPref().setBranchHasBeenOpened(opened);
    }

    /** Quick search: entering the drawer puts the focus on its search box (isQuickSearchOpen). */
    @Override
    public void setQuickSearchSwitchOn(boolean on) {
        BranchInterface.getCommercialPref().setFocusSearchOnEnterDrawerSwitch(on);
    }

    /** Kept for the running process only: a picked search hint holds suggestions off until set again. */
    @Override
    public void setNeedToShowSearchSuggestion(boolean show) {
        mNeedToShowSearchSuggestion = show;
    }

    /** The deep view is shown under the tag IBranchDeepViewHandler's default gives it. */
    @Override
    public void hideDeepViewDialog(androidx.fragment.app.FragmentManager fragmentManager) {
        androidx.fragment.app.Fragment fragment = fragmentManager.findFragmentByTag("BranchDeepViewFragment");
        // If there is no fragment with that tag, or it is not a DialogFragment, nothing happens.
        // dismissAllowingStateLoss does not throw when the activity has already saved its state.
        if (fragment instanceof androidx.fragment.app.DialogFragment) {
            ((androidx.fragment.app.DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }
}
