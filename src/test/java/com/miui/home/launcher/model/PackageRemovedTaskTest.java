/*
 * Checks that a package-removed broadcast deletes the app-widget rows of that package and leaves
 * the others. addWidget inserts a favorites row of itemType 4 whose intent names the provider
 * component. It can also register the widget id with Robolectric's AppWidgetManager shadow, so the
 * provider is known to the service as well. widgetRows counts the rows left for one id. The test
 * covers a provider known to the service, one known only from its row, an unrelated provider, and
 * a row naming none.
 */
package com.miui.home.launcher.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.miui.home.TestApps;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PackageRemovedTaskTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    /** A widget row naming the provider (none for null); the widget service knows its id if asked. */
    private void addWidget(int appWidgetId, String providerPackage, boolean serviceKnowsIt) {
        ContentValues values = new ContentValues();
        if (providerPackage != null) {
            // The provider class is the package plus ".WidgetProvider", flattened as
            // "com.example.weather/com.example.weather.WidgetProvider".
            ComponentName name = new ComponentName(providerPackage, providerPackage + ".WidgetProvider");
            // Stored in Intent URI form, so the row itself names the provider even when the
            // service does not.
            values.put("intent", "#Intent;component=" + name.flattenToString() + ";end");
            if (serviceKnowsIt) {
                AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
                provider.provider = name;
                shadowOf(AppWidgetManager.getInstance(mContext)).putWidgetInfo(appWidgetId, provider);
            }
        }
        values.put("itemType", 4);
        values.put("appWidgetId", appWidgetId);
        values.put("container", -100);
        values.put("screen", 1);
        values.put("cellX", 0);
        // cellY is the id's last digit, so 101 to 104 take rows 1, 2, 4 and 3 of the same
        // full-width column and never overlap.
        values.put("cellY", appWidgetId % 10);
        values.put("spanX", 4);
        values.put("spanY", 1);
        mContext.getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, values);
    }

    private int widgetRows(int appWidgetId) {
        try (Cursor c = mContext.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, new String[]{"_id"},
                "itemType=4 AND appWidgetId=?", new String[]{String.valueOf(appWidgetId)}, null)) {
            return c.getCount();
        }
    }

    @Test
    public void removedPackageTakesItsAppWidgetsButNotOthers() {
        TestApps.installDefaultLayoutApps();
        addWidget(101, "com.example.weather", true);
        addWidget(102, "com.example.notes", true);
        // The widget service has already dropped this one's id: its row names the provider.
        addWidget(104, "com.example.weather", false);
        // Neither the service nor the row names a provider: the row is left alone.
        addWidget(103, null, false);
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            // Sent while the launcher runs; the URI's scheme-specific part names the removed
            // package.
            mContext.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.weather")));

            // Only 101 is polled; the other checks run right after it, so 104's row must already
            // be gone by the time 101's is.
            assertTrue(TestApps.waitFor(() -> widgetRows(101) == 0));
            assertEquals(0, widgetRows(104));
            assertEquals(1, widgetRows(102));
            assertEquals(1, widgetRows(103));
        }
    }
}
