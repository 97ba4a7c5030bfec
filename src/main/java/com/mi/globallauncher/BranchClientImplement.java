package com.mi.globallauncher;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.mi.globallauncher.branchInterface.PrivacyInitCallBack;
import com.mi.globallauncher.manager.BranchInterface;
import com.mi.globallauncher.manager.BranchSearchAlgorithm;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.allapps.BaseAlphabeticalAppsList;
import com.miui.home.launcher.allapps.LauncherModeController;
import com.miui.home.launcher.allapps.BaseAlphabeticalAppsList.AdapterItem;

import java.util.List;

/**
 * The drawer's side of the Branch search: whether a query goes to it, and whether its items stay
 * in the drawer's list. Both only while the user has the Branch search switched on.
 */
public class BranchClientImplement {
    private static final BranchClientImplement sInstance = new BranchClientImplement();

    public static BranchClientImplement getInstance() {
        return sInstance;
    }

    /**
     * A query no app of the list matched goes to the Branch search's local search when it is on
     * (BranchSearchAlgorithm): true when it took it, and its answer comes later to the list.
     */
    public boolean branchQuery(String query, BaseAlphabeticalAppsList appsList) {
        if (TextUtils.isEmpty(query) || !BranchInterface.branchSearchIns().isBranchOpen()) {
            return false;
        }
        Log.d("BranchClientImplement", "query goes to the Branch search: " + query);
        return BranchSearchAlgorithm.getInstance().queryLocal(query, appsList);
    }

    /** A new query of the list goes to the Branch search's auto-suggest as well, while it is on. */
    public void branchAutoSuggest(String query, BaseAlphabeticalAppsList appsList) {
        if (!TextUtils.isEmpty(query) && BranchInterface.branchSearchIns().isBranchOpen()) {
            BranchSearchAlgorithm.getInstance().autoSuggest(query, appsList);
        }
    }

    /** The Branch items kept from the last build go back at the end of the list while the search is on. */
    public boolean branchAddKeepList(String query, List<AdapterItem> keepList) {
        return !keepList.isEmpty() && BranchInterface.branchSearchIns().isBranchOpen();
    }

    /** The home screen's drawer handle, while one shows (its view sets itself). */
    private IBranchAllAppsIndicatorCallBack mIndicatorCallBack;

    public void setAllAppsIndicatorCallBack(IBranchAllAppsIndicatorCallBack callBack) {
        mIndicatorCallBack = callBack;
    }

    /** Starts the Branch search's guides in the drawer, which ask the running launcher. */
    public void initGuildController(android.app.Application application) {
        BranchInterface.getGuildController().init(application, new BranchClientImplementGuildCallBack(this));
    }

    /** What the Branch search's start tells the launcher about its cloud config. */
    public PrivacyInitCallBack getPrivacyInitCallBack() {
        return new BranchClientImplementPrivacyCallBack(this);
    }

    /**
     * The drawer handle's message shows the Branch search's new-feature tag while it is due, in
     * the drawer mode.
     */
    public void updateAllAppsIndicator(Launcher launcher) {
        IBranchAllAppsIndicatorCallBack callBack = mIndicatorCallBack;
        if (launcher == null || callBack == null || callBack.getHandleMessage() == null) {
            return;
        }
        boolean showTag = LauncherModeController.isDrawerMode()
                && BranchInterface.getStaticInterface().showNewFeatureTag();
        callBack.getHandleMessage().setVisibility(showTag ? View.VISIBLE : View.GONE);
        callBack.requestIndicatorLayout();
    }

    /**
     * The cloud config came in: it is recorded (BranchStaticHelper), the launcher goes to the
     * drawer mode when the config opens the drawer by default, and the handle follows.
     */
    public void updateDrawerModeForCloudConfig(Launcher launcher) {
        BranchInterface.getStaticInterface().updateDrawerModeForCloudConfig();
        if (BranchInterface.getCommercialPref().openDrawerByDefault()) {
            LauncherModeController.setDrawerModeEnable(launcher, true);
        }
        updateAllAppsIndicator(launcher);
    }
}
