/*
 * Runs AddItemActivity while a launcher is up and hands it pin requests built around a stub of the
 * platform's IPinItemRequest. Each test checks the outcome in up to four places: whether the
 * activity is already finishing after create, what it logged under TAG, which rows the favorites
 * provider holds, and whether the stub's accept was called. The launcher is started with its model
 * loaded before each test and closed after it. Results that arrive later are polled with
 * TestApps.waitFor rather than read once.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.IPinItemRequest;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.miui.home.TestApps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Another app's request to pin a shortcut or a widget, as the platform hands it to the launcher's
 * confirm activity while the home screen runs.
 */
@RunWith(RobolectricTestRunner.class)
public class AddItemActivityTest {
    /**
     * logged() compares whole messages under this tag, so changing the activity's log text breaks
     * these assertions.
     */
    private static final String TAG = "AddItemActivity-PinShortcutRequestUtils";
    /**
     * This package is never installed by these tests; the shortcut and the widget only claim to
     * come from it.
     */
    private static final String PINNER = "com.example.pinner";

    private Context mContext;
    private ActivityController<Launcher> mLauncher;

    /** The platform's side of a request: remembers what the launcher granted. */
    private static class PlatformRequest extends IPinItemRequest.Stub {
        private final ShortcutInfo mShortcut;
        private final AppWidgetProviderInfo mWidget;
        /**
         * The field is volatile because the test reads it inside waitFor's polling loop while
         * accept may run elsewhere. It stays null until accept is called.
         */
        volatile Bundle mAccepted;

        PlatformRequest(ShortcutInfo shortcut, AppWidgetProviderInfo widget) {
            mShortcut = shortcut;
            mWidget = widget;
        }

        @Override
        public boolean isValid() {
            return true;
        }

        @Override
        public boolean accept(Bundle options) {
            // A null options bundle is stored as an empty one, so a non-null mAccepted always
            // means accept was called.
            mAccepted = options == null ? new Bundle() : options;
            return true;
        }

        @Override
        public ShortcutInfo getShortcutInfo() {
            return mShortcut;
        }

        @Override
        public AppWidgetProviderInfo getAppWidgetProviderInfo() {
            return mWidget;
        }

        @Override
        public Bundle getExtras() {
            return null;
        }
    }

    /**
     * Every test runs with the home screen up. startLauncher throws an AssertionError if the model
     * has not loaded within waitFor's limit.
     */
    @Before
    public void startHomeScreen() {
        mContext = RuntimeEnvironment.getApplication();
        mLauncher = TestApps.startLauncher();
    }

    @After
    public void closeHomeScreen() {
        mLauncher.close();
    }

    /**
     * Wraps the stub in the public PinItemRequest with the given request type, the way the confirm
     * activity receives it. The tests pass 1 with the shortcut action and 2 with the widget
     * action.
     */
    private static Intent confirmIntent(String action, PlatformRequest platformRequest, int requestType) {
        return new Intent(action).setClassName("com.miui.home", AddItemActivity.class.getName())
                .putExtra(LauncherApps.EXTRA_PIN_ITEM_REQUEST, new LauncherApps.PinItemRequest(platformRequest, requestType));
    }

    private static boolean logged(String message) {
        // A log entry matches only if its whole message is equal to the given text; a substring is
        // not enough.
        return ShadowLog.getLogsForTag(TAG).stream().anyMatch(item -> message.equals(item.msg));
    }

    /**
     * Counts favorites rows matching the selection; a null selection counts every row.
     */
    private int count(String selection, String... args) {
        try (Cursor c = mContext.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                null, selection, args, null)) {
            return c.getCount();
        }
    }

    @Test
    public void pinnedShortcutIsAddedToTheHomeScreenAndGranted() {
        // ShortcutInfo.Builder takes its package from the context, so this wrapper makes the
        // shortcut belong to PINNER.
        Context pinner = new ContextWrapper(mContext) {
            @Override
            public String getPackageName() {
                return PINNER;
            }
        };
        ShortcutInfo shortcut = new ShortcutInfo.Builder(pinner, "compose")
                .setShortLabel("New message")
                .setActivity(new ComponentName(PINNER, PINNER + ".Main"))
                .setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("pinner://compose")))
                .build();
        PlatformRequest platformRequest = new PlatformRequest(shortcut, null);

        AddItemActivity activity = Robolectric.buildActivity(AddItemActivity.class,
                confirmIntent(LauncherApps.ACTION_CONFIRM_PIN_SHORTCUT, platformRequest, 1)).create().get();

        // The activity is already finishing after create alone, before it is started or resumed.
        assertTrue(activity.isFinishing());
        assertTrue(logged("mRequest=1"));
        // The row is written asynchronously, so its count is polled rather than read once.
        assertTrue(TestApps.waitFor(() -> count("itemType=14") == 1));
        try (Cursor c = mContext.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                new String[]{"title", "intent", "container"}, "itemType=14", null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("New message", c.getString(0));
            // The intent column holds the shortcut's intent in URI form. The component is
            // shortened to "/.Main" because the class name starts with the package, and the
            // shortcut id is a string extra, written with the "S." prefix.
            assertTrue(c.getString(1), c.getString(1).contains("component=" + PINNER + "/.Main")
                    && c.getString(1).contains("S.shortcut_id=compose"));
            assertEquals(-100, c.getLong(2));
        }
        // accept is polled as well, because it need not have run by the time the row is visible.
        assertTrue(TestApps.waitFor(() -> platformRequest.mAccepted != null));
    }

    @Test
    public void plainIntentJustFinishes() {
        // The total row count before the call shows that an intent without a request adds nothing.
        int before = count(null);
        AddItemActivity activity = Robolectric.buildActivity(AddItemActivity.class,
                new Intent().setClassName("com.miui.home", AddItemActivity.class.getName())).create().get();

        assertTrue(activity.isFinishing());
        assertTrue(logged("mRequest=null"));
        assertEquals(before, count(null));
    }

    @Test
    public void widgetOfAnAppWithoutThePermissionIsRefused() {
        AppWidgetProviderInfo widget = new AppWidgetProviderInfo();
        widget.provider = new ComponentName(PINNER, PINNER + ".ClockWidget");
        PlatformRequest platformRequest = new PlatformRequest(null, widget);

        AddItemActivity activity = Robolectric.buildActivity(AddItemActivity.class,
                confirmIntent(LauncherApps.ACTION_CONFIRM_PIN_APPWIDGET, platformRequest, 2)).create().get();

        assertTrue(activity.isFinishing());
        // No permission is granted to PINNER, and the refusal is logged by work that completes
        // after create, hence the wait.
        assertTrue(TestApps.waitFor(() -> logged("add widget failed, " + PINNER + " has no permission")));
        // A refused widget leaves the stub unaccepted and adds no row with itemType 4.
        assertNull(platformRequest.mAccepted);
        assertEquals(0, count("itemType=4"));
    }
}
