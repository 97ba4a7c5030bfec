/*
 * Builds a pending-add record for a widget from either a placed widget or a provider description,
 * copying spans, minimum spans, target component and the MIUI flag.
 */
package com.miui.home.launcher.widget;

import android.os.Bundle;

import com.miui.home.launcher.LauncherAppWidgetInfo;
import com.miui.home.launcher.LauncherAppWidgetProviderInfo;
import com.miui.home.launcher.PendingAddItemInfo;

public class PendingAddWidgetInfo extends PendingAddItemInfo {

    public boolean isMiuiWidget;
    /**
     * Filled only by the LauncherAppWidgetInfo factory; the provider-info factory leaves it null.
     */
    public Bundle widgetExtras;

    public static PendingAddWidgetInfo newInstance(LauncherAppWidgetInfo info) {
        PendingAddWidgetInfo res = new PendingAddWidgetInfo();
        res.spanX = info.spanX;
        res.spanY = info.spanY;
        res.minSpanX = info.minSpanX;
        res.minSpanY = info.minSpanY;
        res.componentName = info.getTargetComponent();
        res.isMiuiWidget = info.isMIUIWidget;
        res.widgetExtras = info.widgetExtras;
        return res;
    }

    public static PendingAddWidgetInfo newInstance(LauncherAppWidgetProviderInfo info) {
        PendingAddWidgetInfo res = new PendingAddWidgetInfo();
        res.spanX = info.spanX;
        res.spanY = info.spanY;
        res.minSpanX = info.minSpanX;
        res.minSpanY = info.minSpanY;
        res.componentName = info.getTargetComponent();
        res.isMiuiWidget = info.isMIUIWidget;
        return res;
    }
}
