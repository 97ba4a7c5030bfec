package com.miui.home.launcher.widget;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.compat.ShortcutConfigActivityInfo;

import java.util.ArrayList;

/**
 * The phone's widget list: after the toggles, a row of the apps' shortcut makers (activities that
 * answer Intent.ACTION_CREATE_SHORTCUT, each shown with its activity's label and icon), then
 * gadgets, clocks and the apps' widgets.
 */
public class WidgetsVerticalAdapter extends BaseWidgetsVerticalAdapter {
    public WidgetsVerticalAdapter(WidgetThumbnailView widgetThumbnailView) {
        super(widgetThumbnailView);
    }

    @Override
    protected void buildSecondLineItems(ArrayList<ArrayList<ItemInfo>> allItems) {
        ArrayList<ItemInfo> items = new ArrayList<>();
        for (ResolveInfo info : mContext.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_CREATE_SHORTCUT), 0)) {
            items.add(new ShortcutConfigActivityInfo(mContext, info.activityInfo));
        }
        if (!items.isEmpty()) {
            allItems.add(items);
        }
    }
}
