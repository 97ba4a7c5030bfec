package com.miui.home.launcher;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * Helpers for MIUI widgets: the widgets whose app shows them on a detail page of its own, where
 * the user looks at the widget and adds it from there.
 */
public class MIUIWidgetUtil {
    private static final String TAG = "MIUIWidgetUtil";
    /** The action of the detail page a MIUI widget's app offers for its widgets. */
    static final String ACTION_WIDGET_DETAIL = "com.miui.home.action.WIDGET_DETAIL";

    /**
     * The assistant hosts MIUI widgets (it declares so in its meta-data); then its screen is
     * always offered, whatever the user's assistant setting says.
     */
    public static boolean isMIUIWidgetSupport() {
        try {
            Bundle metaData = Application.getInstance().getPackageManager()
                    .getApplicationInfo("com.miui.personalassistant", android.content.pm.PackageManager.GET_META_DATA).metaData;
            return metaData != null && metaData.getBoolean("support_miui_widget", false);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the detail page of the widget in the app that provides it, given the provider and
     * the extras the pin request came with. False when that app has no such page, so the caller
     * adds the widget itself.
     */
    public static boolean startWidgetDetailPage(Context context, AppWidgetProviderInfo info, Bundle extras) {
        Intent intent = new Intent(ACTION_WIDGET_DETAIL)
                .setPackage(info.provider.getPackageName())
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.provider)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            return false;
        }
        Log.d(TAG, "start widget detail page of " + info.provider);
        context.startActivity(intent);
        return true;
    }

    /** 2x1 widgets go to the assistant's screen (the minus screen) while the assistant is installed. */
    public static boolean isMinusScreen2x1Enabled() {
        return isMIUIWidgetSupport();
    }
}
