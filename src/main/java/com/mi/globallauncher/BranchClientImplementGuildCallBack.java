/*
 * Adapts the current launcher to the guide callback interface. Each method looks the launcher up
 * again from Application instead of keeping it, so calls follow whichever launcher instance is
 * current. Apart from getLauncher, launcherNull and isLightMode, the methods dereference the
 * launcher directly, so they need launcherNull to be false.
 */
package com.mi.globallauncher;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.mi.globallauncher.branchInterface.IBranchGuildCallBack;
import com.mi.globallauncher.manager.BranchInterface;
import com.mi.globallauncher.messages.BranchSwitchChangeMessage;
import com.mi.globallauncher.view.BranchSearchGuide;
import com.mi.globallauncher.view.TapTargetView;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;

class BranchClientImplementGuildCallBack implements IBranchGuildCallBack {
    final BranchClientImplement outer;

    BranchClientImplementGuildCallBack(BranchClientImplement branchClientImplement) {
        this.outer = branchClientImplement;
    }

    public Activity getLauncher() {
        return Application.getLauncher();
    }

    public boolean launcherNull() {
        return Application.getLauncher() == null;
    }

    public boolean appsViewVisibility() {
        return Application.getLauncher().getAppsView().getVisibility() == View.VISIBLE;
    }

    public TapTargetView showGuide() {
        return null;
    }

    public void setTextLinkOpenWithWebView(TextView miTextView, TextView tvBranchReportSpam, Boolean lightMode) {
        BranchSearchGuide.setMiTextLinkOpenWithWebView(Application.getLauncher(), miTextView, lightMode);
        BranchSearchGuide.setTextLinkOpenWithWebView(Application.getLauncher(), tvBranchReportSpam, lightMode);
    }

    public void closeAllAppsDialog() {
        // The cast needs the launcher to be a FragmentActivity; the deep view dialog is hidden
        // through its fragment manager before the apps view itself is hidden.
        BranchInterface.branchSearchIns().hideDeepViewDialog(((FragmentActivity) Application.getLauncher()).getSupportFragmentManager());
        Application.getLauncher().hideAppView();
    }

    public void searchBarRequestFocus() {
        Application.getLauncher().getSearchBar().requestFocus();
    }

    public void updateAllAppsIndicator() {
        BranchClientImplement.getInstance().updateAllAppsIndicator(Application.getLauncher());
    }

    public Boolean isLightMode() {
        // Light mode depends on both the all-apps color mode and the current background alpha, so
        // changing either can flip the result.
        return DeviceConfig.getAllAppsColorMode().isLightMode(DeviceConfig.getAllAppsBackgroundAlpha());
    }

    public void onPrivacyAgreed() {
        // Posts a BranchSwitchChangeMessage carrying true on the shared event bus, and its
        // subscribers react to it.
        AsyncTaskExecutorHelper.getEventBus().post(new BranchSwitchChangeMessage(true));
    }
}
