package com.miui.home.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;

import com.miui.home.launcher.widget.BaseWidgetsVerticalAdapter;

/**
 * A widget provider as the widget list offers it: the platform's provider info and the cells the
 * widget takes (what the provider asks for, at least one each way). Widgets of one app share a row
 * of the list (their category is the app's package) unless a category id puts them with gadgets.
 */
public class LauncherAppWidgetProviderInfo extends ItemInfo {
    public AppWidgetProviderInfo providerInfo;
    /** Set for the app's own (MIUI) widgets, which the provider marks in its meta-data. */
    public boolean isMIUIWidget;
    /** The list's category id of the provider's app (-999 while it has none). */
    public int mWidgetCategory = -999;

    public static LauncherAppWidgetProviderInfo fromProviderInfo(Context context, AppWidgetProviderInfo info) {
        LauncherAppWidgetProviderInfo result = new LauncherAppWidgetProviderInfo();
        result.itemType = 4;
        result.providerInfo = info;
        result.title = info.label;
        result.user = info.getProfile();
        result.mIntent = new android.content.Intent().setComponent(info.provider);
        int spanX = info.targetCellWidth > 0 ? info.targetCellWidth : cellsFor(context, info.minWidth);
        int spanY = info.targetCellHeight > 0 ? info.targetCellHeight : cellsFor(context, info.minHeight);
        result.spanX = Math.max(1, spanX);
        result.spanY = Math.max(1, spanY);
        result.minSpanX = Math.max(1, Math.min(result.spanX, cellsFor(context, info.minResizeWidth)));
        result.minSpanY = Math.max(1, Math.min(result.spanY, cellsFor(context, info.minResizeHeight)));
        return result;
    }

    /** The cells a size in pixels covers; a cell is taken as 70dp, as the platform's guide sizes them. */
    private static int cellsFor(Context context, int pixels) {
        float cell = 70 * context.getResources().getDisplayMetrics().density;
        return (int) Math.ceil(pixels / cell);
    }

    /** The provider asked to be left out of widget pickers. */
    public boolean needsHideFromPicker() {
        return (providerInfo.widgetFeatures & AppWidgetProviderInfo.WIDGET_FEATURE_HIDE_FROM_PICKER) != 0;
    }

    @Override
    public ComponentName getTargetComponent() {
        return providerInfo.provider;
    }

    @Override
    public int getWidgetCategoryId() {
        return mWidgetCategory;
    }

    @Override
    public String getWidgetCategoryString() {
        return providerInfo.provider.getPackageName();
    }

    /** Shows the provider's preview layout in hostView (the widget list's live preview). */
    public void setAppWidgetHostViewPreview(android.appwidget.AppWidgetHostView hostView, LauncherAppWidgetProviderInfo info, android.os.Bundle options) {
        hostView.setAppWidget(-1, info.providerInfo);
        hostView.updateAppWidget(new android.widget.RemoteViews(info.providerInfo.provider.getPackageName(), info.providerInfo.previewLayout));
    }
}
