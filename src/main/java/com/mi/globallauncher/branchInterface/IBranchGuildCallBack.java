package com.mi.globallauncher.branchInterface;

import android.app.Activity;
import android.widget.TextView;

import com.mi.globallauncher.view.TapTargetView;

/**
 * What the Branch search's guides (BranchGuildController) ask of the launcher that shows them.
 */
public interface IBranchGuildCallBack {
    /** The running launcher the guides' dialogs show over. */
    Activity getLauncher();

    boolean launcherNull();

    /** Whether the app drawer shows. */
    boolean appsViewVisibility();

    /** Shows the guide that tells the user an app can be dragged from the drawer to the home screen. */
    TapTargetView showGuide();

    /** The privacy dialog's two texts open their links in the launcher's web page. */
    void setTextLinkOpenWithWebView(TextView miTextView, TextView branchTextView, Boolean lightMode);

    /** Closes what the drawer shows over itself (an app's deep view) and the drawer. */
    void closeAllAppsDialog();

    /** The drawer's search box takes the focus. */
    void searchBarRequestFocus();

    void updateAllAppsIndicator();

    /** Whether the drawer is light (its colour mode and background alpha). */
    Boolean isLightMode();

    /** The user agreed to the Branch search's privacy terms. */
    void onPrivacyAgreed();
}
