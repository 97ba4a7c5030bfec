package com.miui.home.launcher;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.miui.home.launcher.util.SearchBarStyleUtil;
import com.miui.launcher.utils.MiuiSettingsUtils;

/**
 * The global search the launcher opens (from the search bar, the pull-down gesture ...): which app
 * answers, and the intent that opens it.
 */
public class GlobalSearchUtil {
    /** Pulling down on the home screen can open the global search while the global search app is on the device. */
    public static boolean isSupportPullDownSearch() {
        return SearchBarStyleUtil.isSupportQuickSearchBoxNew(Application.getInstance());
    }

    /**
     * The intent that opens the search, saying where it was opened from (fromWhere, e.g.
     * "home_search") in its app data's "source". While an experiment or the search app set a click
     * target (key_home_screen_search_bar_click_target "mibrowser" or "qsb") its jump URI is viewed
     * in that app; otherwise the global search of the bar's provider opens.
     */
    public static Intent getGlobalSearchIntent(Context context, String fromWhere) {
        Bundle appData = new Bundle();
        appData.putString("source", fromWhere);
        Intent intent;
        String clickTarget = Settings.System.getString(context.getContentResolver(), MiuiSettingsUtils.PRE_KEY_HOME_SCREEN_SEARCH_BAR_CLICK_TARGET);
        Uri targetUri = SearchBarStyleData.getInstance().getClickTargetUri();
        if (targetUri != null && ("mibrowser".equals(clickTarget) || "qsb".equals(clickTarget))) {
            intent = new Intent(Intent.ACTION_VIEW, targetUri);
            intent.setPackage("mibrowser".equals(clickTarget) ? SearchBarStyleUtil.BROWSER_PACKAGE : SearchBarStyleUtil.QUICK_SEARCH_BOX_PACKAGE);
        } else {
            intent = new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH);
            intent.setPackage(DeviceConfig.getSearchBarProvider(context));
        }
        intent.putExtra(SearchManager.APP_DATA, appData);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
}
