package com.miui.launcher.common;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.os.Bundle;

/**
 * A request from another app to pin a shortcut (type 1) or an app widget (type 2) to the home
 * screen, as the platform hands it to the launcher's confirm activity. Wraps
 * LauncherApps.PinItemRequest; the request is granted only when accept is called.
 */
public class PinItemRequestCompat {
    private final LauncherApps.PinItemRequest mRequest;

    private PinItemRequestCompat(LauncherApps.PinItemRequest request) {
        mRequest = request;
    }

    /**
     * The request the intent carries in LauncherApps.EXTRA_PIN_ITEM_REQUEST; null when it carries
     * none.
     */
    public static PinItemRequestCompat getPinItemRequest(Intent intent) {
        LauncherApps.PinItemRequest request = intent.getParcelableExtra(LauncherApps.EXTRA_PIN_ITEM_REQUEST,
                LauncherApps.PinItemRequest.class);
        return request == null ? null : new PinItemRequestCompat(request);
    }

    /** LauncherApps.PinItemRequest.REQUEST_TYPE_SHORTCUT (1) or REQUEST_TYPE_APPWIDGET (2). */
    public int getRequestType() {
        return mRequest.getRequestType();
    }

    /** The shortcut to pin; null for a widget request. */
    public ShortcutInfo getShortcutInfo() {
        return mRequest.getShortcutInfo();
    }

    /** The widget's provider to pin; null for a shortcut request. */
    public AppWidgetProviderInfo getAppWidgetProviderInfo(Context context) {
        return mRequest.getAppWidgetProviderInfo(context);
    }

    /** What the requesting app passed along with a widget request. */
    public Bundle getExtras() {
        return mRequest.getExtras();
    }

    /**
     * Grants the request; a widget request needs AppWidgetManager.EXTRA_APPWIDGET_ID in options.
     * False when the request is no longer valid (already granted, or the requesting app gave up).
     */
    public boolean accept(Bundle options) {
        return mRequest.accept(options);
    }

    public boolean accept() {
        return mRequest.accept();
    }
}
