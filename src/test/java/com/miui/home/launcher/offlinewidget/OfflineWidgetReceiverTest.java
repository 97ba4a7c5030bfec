/*
 * Checks the receivers for offline widget and offline maml broadcasts, each carrying a JSON array
 * in an extra whose entries pick favorites rows to delete. Widget entries match by appWidgetId on
 * itemType 4 rows only, and maml entries match by productId. Empty or missing data is only logged
 * under the receiver tags. Malformed JSON is logged under Launcher.WidgetRemoveTask and deletes
 * nothing, and another action is ignored. addItem and count work on the favorites provider
 * directly, and logged searches Robolectric's ShadowLog.
 */
package com.miui.home.launcher.offlinewidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.miui.home.TestApps;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OfflineWidgetReceiverTest {
    private static final String ACTION_OFFLINE_MAML = "com.miui.personalassistant.ACTION_OFFLINE_MAML";
    private static final String ACTION_OFFLINE_WIDGET = "com.miui.personalassistant.ACTION_OFFLINE_WIDGET";

    private Context mContext;
    private ActivityController<Launcher> mLauncher;

    @Before
    public void startHomeScreen() {
        mContext = RuntimeEnvironment.getApplication();
        // Each test runs with a started launcher, closed again after the test.
        mLauncher = TestApps.startLauncher();
    }

    @After
    public void closeHomeScreen() {
        mLauncher.close();
    }

    /**
     * Seeds a bare row with only a type, widget id and product id, which the broadcasts should or
     * should not remove.
     */
    private void addItem(int itemType, int appWidgetId, String productId) {
        ContentValues values = new ContentValues();
        values.put("container", -100);
        values.put("screen", 1);
        values.put("itemType", itemType);
        values.put("appWidgetId", appWidgetId);
        values.put("productId", productId);
        mContext.getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, values);
    }

    /**
     * Counts favorites rows matching a raw SQL selection; a null projection asks for all columns.
     */
    private int count(String selection) {
        try (Cursor c = mContext.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                null, selection, null, null)) {
            return c.getCount();
        }
    }

    /**
     * True when any log line under the tag has exactly this message.
     */
    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> message.equals(item.msg));
    }

    @Test
    public void offlineMamlIsRemovedFromTheHomeScreen() {
        addItem(0, -1, "maml-weather");
        addItem(0, -1, "maml-music");
        mContext.sendBroadcast(new Intent(ACTION_OFFLINE_MAML)
                .putExtra("OFFLINE_MAML_BEAN_JSON_DATA", "[{\"productId\":\"maml-weather\"}]"));
        // Polls until the weather row is gone; the music row must remain, since only product ids
        // in the array are removed.
        assertTrue(TestApps.waitFor(() -> count("productId='maml-weather'") == 0));
        assertEquals(1, count("productId='maml-music'"));
    }

    @Test
    public void offlineAppWidgetIsRemovedButNotAGadgetWithTheSameId() {
        addItem(4, 12, null);
        // Same widget id on an itemType 5 row; it must survive, so the match is on type as well as
        // id.
        addItem(5, 12, null);
        mContext.sendBroadcast(new Intent(ACTION_OFFLINE_WIDGET)
                .putExtra("OFFLINE_WIDGET_BEAN_JSON_DATA", "[{\"appWidgetId\":12}]"));
        assertTrue(TestApps.waitFor(() -> count("itemType=4 AND appWidgetId=12") == 0));
        assertEquals(1, count("itemType=5 AND appWidgetId=12"));
    }

    @Test
    public void emptyPayloadIsOnlyLogged() throws InterruptedException {
        addItem(4, 12, null);
        // The widget intent carries an empty string and the maml intent no extra at all; both are
        // logged as no data.
        mContext.sendBroadcast(new Intent(ACTION_OFFLINE_WIDGET).putExtra("OFFLINE_WIDGET_BEAN_JSON_DATA", ""));
        mContext.sendBroadcast(new Intent(ACTION_OFFLINE_MAML));
        // Idling the main looper delivers both broadcasts, so their log lines are written before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("Launcher.OfflineWidgetReceiver", "OFFLINE_WIDGET data is null"));
        assertTrue(logged("OfflineMamlReceiver", "OFFLINE_MAML data is null"));
        // The pause gives any removal time to happen before the row is counted, so an unexpected
        // delete would show.
        Thread.sleep(300);
        assertEquals(1, count("appWidgetId=12"));
    }

    @Test
    public void badPayloadRemovesNothing() throws InterruptedException {
        addItem(4, 12, null);
        mContext.sendBroadcast(new Intent(ACTION_OFFLINE_WIDGET)
                .putExtra("OFFLINE_WIDGET_BEAN_JSON_DATA", "{appWidgetId"));
        // The log line shows the task ran; the row must still be there afterwards.
        assertTrue(TestApps.waitFor(() -> ShadowLog.getLogsForTag("Launcher.WidgetRemoveTask").size() > 0));
        assertEquals(1, count("appWidgetId=12"));
    }

    @Test
    public void otherActionIsIgnored() throws InterruptedException {
        addItem(4, 12, null);
        Intent other = new Intent("com.miui.personalassistant.ACTION_SOMETHING_ELSE")
                .putExtra("OFFLINE_WIDGET_BEAN_JSON_DATA", "[{\"appWidgetId\":12}]");
        // onReceive is called directly, with no broadcast filtering, so the receiver's own action
        // check is what gets tested.
        new OfflineWidgetReceiver().onReceive(mContext, other);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count("appWidgetId=12"));
        assertTrue(ShadowLog.getLogsForTag("Launcher.WidgetRemoveTask").isEmpty());
    }
}
